/*
 * Holds stateless helpers with no fields: static printers, factories for Date objects stamped with
 * the call time, clock checks that compare one millisecond reading against later ones, and methods
 * that always end by throwing an unchecked exception. Each method stands alone, so calls may come
 * in any order.
 */
package cn.lannenia.favo.timing;

import java.util.Date;

public class TimeHelper 
{
	/**
	 * Static and does not read args; it only prints a fixed line.
	 */
	public static void wastePing(String[] args)
	{
		System.out.println("Hello");
	}

	public static void pollForChanges(String[] args)
	{
		System.out.println("Hello");
	}

	public static void backoffStrategy(String[] args)
	{
		System.out.println("Hello");
	}

	public static void waitNanos(String[] args)
	{
		System.out.println("Hello");
	}

	public static void wasteNanos(String[] args)
	{
		System.out.println("Hello");
	}

	public Date getDate()
	{
		return new Date();
	}

	public void detectRewinding()
	{
		long time = System.currentTimeMillis();
		
		// The middle message prints only when the first reread is not below time and the second
		// reread equals it, for example readings of 1000, 1000 and 1000.
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Date fetchTime()
	{
		// Returns a fresh Date holding the moment of the call; no instance is cached or reused.
		return new Date();
	}

	public void fail()
	{
		try
		{
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			// Wrapping the checked Exception as the cause lets fail skip a throws clause; getCause
			// on what callers catch returns the Exception built above.
			throw new RuntimeException (e);
		}	
	}

	public Date fetchTimeNow()
	{
		return new Date();
	}

	public void propagateFailure()
	{
		try
		{
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			throw new RuntimeException (e);
		}	
	}

	public void catchAndThrowSimplyThat()
	{
		try
		{
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			throw new RuntimeException (e);
		}	
	}

	public void makeSureTimeCanMove()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void validateTemportalOrdering()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void doTimeComparison()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void spinThroughThis()
	{
		// Iterates ten times with an empty body and only local state.
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void freewheelToTheEnd()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void letAnIterationBePause()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void letTheCycleBurn()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void maintainCycles()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

}
