// Stand-in for the ACS smart-card reader library (com.acs.smartcard.Reader, vendor jar, not served): no USB reader exists on this machine.
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class Reader {
    public interface OnStateChangeListener {
        void onStateChange(int slotNum, int prevState, int currState);
    }

    private final UsbManager manager;
    private OnStateChangeListener listener;

    public Reader(UsbManager manager) {
        this.manager = manager;
    }

    /** True for an ACS reader (vendor id 0x072F). */
    public boolean isSupported(UsbDevice device) {
        return device != null && device.getVendorId() == 0x072F;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void close() {
    }

    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer, int recvBufferLength) throws ReaderException {
        throw new ReaderException("no reader opened");
    }
}
