/*
 * An Android screen whose only lifecycle override, onCreate, initialises the framework and then
 * shows one layout. The remaining members neither read nor change the activity's views: static
 * methods print a fixed line, clock checks compare one millisecond reading with later ones,
 * getDate returns the current time, and several methods always throw a RuntimeException wrapping a
 * checked Exception.
 */
package cn.lannenia.favo.timing;

import android.app.Activity;
import android.os.Bundle;

import cn.lannenia.favo.R;

import java.util.Date;

public class TimingActivity extends Activity
{
	/**
	 * Static, ignores args and never touches the activity; prints one fixed line.
	 */
	public static void snafu(String[] args)
	{
		System.out.println("Hello");
	}

	public static void nevermind(String[] args)
	{
		System.out.println("Hello");
	}

	public static void modDemCycles(String[] args)
	{
		System.out.println("Hello");
	}

	public static void indulgentMove(String[] args)
	{
		System.out.println("Hello");
	}

	public void firstObviousCheck()
	{
		// Starting reading; later calls in the conditions are compared against it.
		long time = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < time)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == time)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void interrogateTheCycle()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void doItAgainTom()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void recoverFromError() 
	{
		try
		{
			// Thrown and caught at once, so recoverFromError never returns normally and callers
			// always get a RuntimeException caused by this Exception.
			throw new Exception("Failed");
		}
		catch (Exception e)
		{
			throw new RuntimeException (e);
		}
	}

	public void secondCheck()
	{
		long started = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < started)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == started)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void simplePropagate()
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

	public void fliToIt()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void bakeThereAFewTimes()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

	public void assureTimeStillMoves()
	{
		long started = System.currentTimeMillis();
		
		if (System.currentTimeMillis() < started)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == started)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void fubar()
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

	public Date getDate()
	{
		return new Date();
	}

	public void throwARuntimeYiHaYiHaYiHa()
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

	public void runJinx()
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

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run before anything else here: Activity requires the superclass call and restores
		// saved state from the Bundle, which is null on a first launch.
		super.onCreate(savedInstanceState);
		// Inflates the layout resource as the window content; views in it can be found with
		// findViewById only after this call.
		setContentView(R.layout.favo_cn_lannenia_favo_xwuibd3_activity_actohh7);
	}

	public void countToTen()
	{
		// Ten passes over a local counter with an empty body.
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

	public void runEmptyLoop()
	{
		for (int i = 0; i < 10; i++) 
		{
		}
	}

};
