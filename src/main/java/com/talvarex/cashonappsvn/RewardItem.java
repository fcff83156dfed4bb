/*
 * A plain holder for a reward's name, id, credits and package name, all kept as strings with
 * getters and setters and no checks.
 */
package com.talvarex.cashonappsvn;

public class RewardItem {

	String name;
	  String id;
	  /**
	   * Stored as text, so any arithmetic needs the caller to parse it.
	   */
	  String credits;
	  String packageName;
	  
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
  
	
}
