package com.lorsatix.mplus.framework.types.queue;

/**
 * 
 * Queue Interface
 * 
 */
public interface Queue<T> {

	/**
	 * Adds the specified element to this queue, waiting if necessary for space
	 * to become available.
	 * 
	 * @param obj
	 *            Object
	 */
	void add(T obj);

	/**
	 * Retrieves and removes the head of this queue, waiting if necessary until
	 * an element becomes available.
	 * 
	 * @return Object
	 */
	T delete();

	/**
	 * if queue empty return true
	 * 
	 * @return boolean
	 */
	boolean isEmpty();

	/**
	 * Delete Queue
	 */
	void destroy();

	/**
	 * queue size
	 * 
	 * @return int
	 */
	int getSize();

	/**
	 * queue clear
	 */
	void clear();

	/**
	 * get head without deleting
	 * 
	 * @return Object
	 */
	T peek();
}
