/*
 * Runs after a successful read to copy the buffer's content into the form as NFC input and report
 * index and count as progress.
 */
package app.cardentry;

import app.nfc.CardBuffer;

import app.json3.ScanRequest;

final class PostResultRunnable implements Runnable {
    private AnimatedResultListener listener;
    private CardBuffer data;

    PostResultRunnable(AnimatedResultListener listener, CardBuffer data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.owner.fillForm(data.getBuffer().getContent(), ScanRequest.Source.NFC);
        listener.owner.onProgress(data.getIndex(), data.getCount());
        // Clearing comes last because the two calls above still read from the buffer.
        data.getBuffer().clear();
    }
}
