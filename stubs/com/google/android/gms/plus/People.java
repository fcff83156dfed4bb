// Stand-in for Google Play services' Google+ People api, for running under Robolectric.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

public class People {

	public interface LoadPeopleResult {
		Status getStatus();

		PersonBuffer getPersonBuffer();
	}

	People() {
	}

	// The signed-in person; null while the client is not connected.
	public Person getCurrentPerson(GoogleApiClient client) {
		return client.isConnected() ? Plus.account : null;
	}

	// The people in the signed-in person's circles: the stand-in knows nobody else, so none.
	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		final Status status = new Status(client.isConnected() ? CommonStatusCodes.SUCCESS
				: CommonStatusCodes.SIGN_IN_REQUIRED);
		final PersonBuffer buffer = new PersonBuffer(new ArrayList<Person>());
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public PersonBuffer getPersonBuffer() {
				return buffer;
			}
		});
	}
}
