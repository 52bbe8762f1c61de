/*
 * Worker thread that runs FileDownloader.loadCageResources for one cage, sending progress text to
 * the ProgressListener. It then calls onSuccess(null), or onFailure(null, e) for any exception.
 * These callbacks run on this thread, not on the thread that started it.
 */
package garteto.download;

import garteto.api.ResponseListener;
import garteto.model.Cage;

import org.json.JSONException;

class CageLoadThread extends Thread {

	private final ResponseListener callback;
	private final Cage cage;
	private final ProgressListener listener;

	CageLoadThread(Cage cage, ProgressListener listener, ResponseListener callback) {
		this.cage = cage;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			FileDownloader.loadCageResources(cage, listener);
			callback.onSuccess(null);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(null, e);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(null, e);
		}
	}
}
