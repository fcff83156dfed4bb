/*
 * Blocks whichever thread runs it for about one second; an interrupt just ends the wait early.
 */
package com.talvarex.cashonappsvn;

class SleepRunnable implements Runnable {
    final EditProfileActivity activity;
    
    SleepRunnable( EditProfileActivity activity) {
    	this.activity = activity;
    }
    @Override
	public void run() {
	try	
	{
		Thread.sleep(1000);
	} 
		catch (Exception e) {

		}
	}
}
