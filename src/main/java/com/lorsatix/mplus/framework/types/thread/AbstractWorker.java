/*
 * Base thread that keeps calling the subclass's working() until stopped, steered by two volatile
 * flags that other threads set through startBean, pauseBean and stopBean. A new worker starts
 * paused, so after Thread.start() the loop idles in one-second sleeps until startBean is called.
 * Throwables from working() are logged and the loop goes on; it ends once stopBean clears the
 * running flag.
 */
package com.lorsatix.mplus.framework.types.thread;

import org.slf4j.LoggerFactory;

public abstract class AbstractWorker extends Thread
{

	/**
	 * Volatile so that flag changes made by a controlling thread are seen by the loop thread
	 * without locking.
	 */
	private volatile boolean bThreadRunning = true;
	private volatile boolean bThreadPaused = true;

	public AbstractWorker(String name)
	{
		super(name);
	}
	
	public boolean startBean()
	{
		bThreadRunning = true;
		bThreadPaused = false;
		return true;
	}
	
	public boolean stopBean()
	{
		bThreadRunning = false;
		bThreadPaused = false;
		// The interrupt wakes the worker from any sleep, so it sees the cleared flag at once
		// instead of finishing the sleep.
		interrupt();
		return true;
	}
	
	public boolean pauseBean()
	{
		bThreadRunning = true;
		bThreadPaused = true;
		return true;
	}
	
	protected boolean safeSleep(long time)
    {
        try
        {
            Thread.sleep(time);
        }
        catch (InterruptedException ex)
        {
            return false;
        }
        
        return true;
    }
    
    protected boolean sleepCurledUp(long time)
    {
    	return sleepCurledUp(time, 300L);
    }
    
    /**
     * Sleeps in slices of duration and checks the running flag after each one. For example, 1000
     * ms with 300 gives three 300 ms slices and then 100 ms. Returns false if the worker was
     * stopped or interrupted.
     */
    protected boolean sleepCurledUp(long sleepTime, long duration)
    {
        try
        {
            if(sleepTime < duration)
            {
                Thread.sleep(sleepTime);
                return true;
            }
            
            long count = sleepTime / duration;
            long remain = sleepTime - (duration * count);
            
            for(long i=0L; i<count; i++)
            {
                Thread.sleep(duration);
                
                if(!this.bThreadRunning)
                {
                    stopBean();
                    return false;
                }
            }
            
            Thread.sleep(remain);
    
        }
        catch (InterruptedException ex)
        {
        	stopBean();
            return false;
        }
        
        return true;
    }

	@Override
	public void run()
	{
		while(isRunning())
		{
			if(isPaused())
			{
				try
				{
					Thread.sleep(1000L);
				}
				catch (InterruptedException e)
				{
				}
				continue;
			}
			
			try
			{
				working();
			}
			catch(Throwable t)
			{
				LoggerFactory.getLogger(getClass()).error("Ooooooooops!! "+getName(), t);
			}
		}
	}

	protected abstract void working();
	
	public boolean isRunning()
	{
		return this.bThreadRunning;
	}
	
	public boolean isPaused()
	{
		return this.bThreadPaused;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null) return false;
		if(!(obj instanceof AbstractWorker)) return false;
		AbstractWorker w = (AbstractWorker)obj;
		return (getName().equals(w.getName()));
	}
	
	@Override
	public int hashCode()
	{
		int value = 0;
		String name = getName();
		if(name !=null)
		{
			value = name.hashCode()<<4;
		}
		return value;
	}

}
