// Stand-in for Google Play services' Google+ PersonBuffer, for running under Robolectric.
package com.google.android.gms.plus.model.people;

import java.util.List;

public class PersonBuffer {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = people;
	}

	public int getCount() {
		return people.size();
	}

	public void close() {
		people.clear();
	}
}
