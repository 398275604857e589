/*
 * Gathers instance and static helpers that keep no state: greeting printers, Date factories,
 * clock-direction reports on standard output, and methods that always throw a RuntimeException
 * wrapping a checked one.
 */
package cn.lannenia.favo.timing;

import java.util.Date;

public class TimerUtil 
{
	/**
	 * Each of the six static methods in this class prints the same fixed line and ignores args.
	 */
	public static void printHello(String[] args)
	{
		System.out.println("Hello");
	}

	public static void sayHello(String[] args)
	{
		System.out.println("Hello");
	}

	public static void greet(String[] args)
	{
		System.out.println("Hello");
	}

	public static void printGreeting(String[] args)
	{
		System.out.println("Hello");
	}

	public static void showHello(String[] args)
	{
		System.out.println("Hello");
	}

	public static void writeHello(String[] args)
	{
		System.out.println("Hello");
	}

	public void failFast()
	{
		try
		{
			// Caught immediately below, so the method cannot complete normally.
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			throw new RuntimeException (e);
		}
	}

	public Date currentDate()
	{
		// A new Date per call, set to the present millisecond.
		return new Date();
	}

	public void checkClock()
	{
		long time = System.currentTimeMillis();
		
		// Rereads the clock for each test: with time 200, a reread of 199 would print the first
		// message, while rereads of 201 and 201 fall past both tests to the last.
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void throwWrapped()
	{
		try
		{
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			// Callers see an unchecked exception, so no throws clause or try block is needed at
			// call sites.
			throw new RuntimeException (e);
		}
	}

	public Date now()
	{
		return new Date();
	}

	public void compareClock()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Date newDate()
	{
		return new Date();
	}

	public void verifyTimeFlow()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void reportTimeFlow()
	{
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Date today()
	{
		return new Date();
	}

	public Date createDate()
	{
		return new Date();
	}

	public void countToTen()
	{
		// Ten empty iterations over a local counter.
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void spinTenTimes()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void idleLoop()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

}
