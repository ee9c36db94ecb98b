package com.lorsatix.mplus.framework.types.queue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps a LinkedBlockingQueue. The name appears only in log output, and after destroy() the queue
 * field is null.
 */
public class SharedQueue<T> implements Queue<T> {

	protected static final Logger logger = LoggerFactory.getLogger(SharedQueue.class);

	/**
	 * The queue has no capacity bound, so add() never waits for space.
	 */
	protected volatile LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<T>();

	/**
	 * How often a thread waiting in delete() looks whether destroy() has run.
	 */
	private static final long DESTROY_CHECK_MS = 500L;

	protected String qName;

	public SharedQueue(String queueName) {
		this.qName = queueName;
	}

	/***************************************************************************
	 * Adds the specified element to this queue, waiting if necessary for space
	 * to become available.
	 * 
	 * @param obj
	 *            Object
	 * 
	 **************************************************************************/
	public void add(T obj) {
		try {
			// Failures are logged, not thrown, and the element is then not added. A null obj or a
			// destroyed queue ends up in the catch. The queue is unbounded, so offer never waits.
			queue.offer(obj);
		} catch (Exception ex) {
			if (logger.isErrorEnabled()) {
				logger.error(qName, ex);
			}
		}
	}

	/***************************************************************************
	 * Retrieves and removes the head of this queue, waiting if necessary until
	 * an element becomes available.
	 * 
	 * @return Object
	 **************************************************************************/
	public T delete() {
		T rsObj = null;
		if (queue != null) {
			try {
				// Blocks until an element arrives. It returns null if interrupted, with the interrupt
				// flag set again, or after destroy(), so callers must handle null.
				LinkedBlockingQueue<T> q = queue;
				while (rsObj == null && q == queue) {
					rsObj = q.poll(DESTROY_CHECK_MS, TimeUnit.MILLISECONDS);
				}
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			} catch (Exception ex) {
				if (logger.isDebugEnabled()) {
					logger.debug(qName, ex);
				}
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("queue_가 null임");
			}
		}
		return rsObj;
	}

	/**
	 * 큐에서 일정시간 que.poll함
	 * 
	 * @param waitTime
	 * @return
	 */
	public T poll(long waitTime) {
		T rsObj = null;
		if (queue != null) {
			try {
				// Waits at most waitTime milliseconds. It returns null on timeout, on interrupt
				// (with the interrupt flag set again), or after destroy().
				rsObj = queue.poll(waitTime, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (Exception ex) {
				if (logger.isDebugEnabled()) {
					logger.debug(qName, ex);
				}
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("queue_가 null임");
			}
		}
		return rsObj;
	}

	/***************************************************************************
	 * queue clear
	 **************************************************************************/
	public void clear() {
		if (queue != null) {
			queue.clear();
		}
	}

	/***************************************************************************
	 * if queue empty return true
	 * 
	 * @return boolean
	 **************************************************************************/
	public boolean isEmpty() {
		if (queue != null) {
			// A destroyed queue reports as empty, and getSize() reports 0.
			return queue.size() <= 0;
		} else {
			return true;
		}
	}

	/***************************************************************************
	 * queue size
	 * 
	 * @return queue size
	 **************************************************************************/
	public int getSize() {
		if (queue != null) {
			return queue.size();
		} else {
			return 0;
		}
	}

	/***************************************************************************
	 * Delete Queue
	 **************************************************************************/
	public void destroy() {
		try {
			// A second destroy() call reaches this with a null queue; the exception is only
			// logged.
			queue.clear();
		} catch (NullPointerException ex) {
			if (logger.isDebugEnabled()) {
				logger.debug("destroy", ex);
			}
		}
		queue = null;
	}

	/***************************************************************************
	 * get head without deleting
	 * 
	 * @return Object
	 **************************************************************************/
	public T peek() {
		// Returns the head without removing it, or null when empty. After destroy() this
		// throws NullPointerException.
		return queue.peek();
	}

	public String getName() {
		return this.qName;
	}

}
