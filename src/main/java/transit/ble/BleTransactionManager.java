/*
 * Runs one transaction with a nearby BLE device: scan for a device whose name matches, connect,
 * write a hello packet, reassemble the device's framed reply, forward it by HTTP POST and write
 * the server's answer back. Scan results and connect() open the link. onConnectionStateChange
 * builds the hello on CONNECTING and writes pendingPacket on READY. dataCallback gathers
 * notification chunks into receiveBuffer and hands each finished frame to handleIncomingPacket,
 * which queues authRequest or confirmRequest. The Volley listeners and the state handler share
 * pendingPacket, the device field and the authSent and authResponsePending flags, so a link drop
 * during the server round trip keeps the transaction and reconnects. Results go out through the
 * state, timestamp and message LiveData.
 */
package transit.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.media.AudioManager;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.android.volley.toolbox.StringRequest;

import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

import util.AbtUtils;

import zq.n0_2;
import zq.n1_2;
import zq.s1_2;
import zq.v0_2;

/**
 * Acts as its own LifecycleOwner so the constructor can observe the LiveData from s() without an
 * outside activity or fragment.
 */
public class BleTransactionManager extends er.c_2 implements LifecycleOwner {

    public final static UUID SERVICE_UUID = UUID.fromString("4fafc201-1fb5-459e-8fcc-c5c9c331914b");
    public final static UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("beb5483e-36e1-4688-b7f5-ea07361b26a8");
    public final static UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Set when a connection attempt begins and cleared on READY or DISCONNECTED; connect() returns
     * early while it is true, so repeated scan hits do not start a second attempt.
     */
    public boolean connecting;
    public boolean connected;
    public boolean ready;
    /**
     * Makes the READY case write pendingPacket only once per link; it is reset only on
     * DISCONNECTED.
     */
    public boolean readyNotified;
    public BluetoothDevice device;
    /**
     * Filled by ConnectionHandler.j1 from the discovered service; sendData does nothing while
     * writeCharacteristic is null.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Written to the device on READY and also sent as the body of authRequest. It holds the
     * 87-byte hello starting with 9 built on CONNECTING, the 104-byte request starting with 18
     * built in handleIncomingPacket, or a server reply whose first byte was rewritten to 24.
     */
    public byte[] pendingPacket;
    /**
     * Holds the 64 bytes at offsets 33 to 96 of the device frame; on a later command 7 they become
     * outgoingPacket, the body of confirmRequest. Cleared on CONNECTING.
     */
    public byte[] pendingKey;
    public byte[] outgoingPacket;
    public byte[] lastResponse;
    /**
     * True from queuing authRequest until its reply is written or disconnect() runs. While it is
     * set, CONNECTING keeps pendingPacket, and DISCONNECTED and DISCONNECTING skip their cleanup
     * and state updates.
     */
    public boolean authSent;
    /**
     * Set when the device sends status 17 with sub-command 3 while authSent is true; that message
     * is then held back instead of published, and READY clears both flags.
     */
    public boolean authResponsePending;
    /**
     * Holds 32 hex characters from connect(), decoded to the 16-byte IV of the hello packet.
     */
    public String sessionNonce = "";
    /**
     * Hex of the 32 serial bytes from the device frame, so 64 characters; sent as the
     * device-serial header and emptied on disconnect.
     */
    public String deviceSerial = "";
    public TransactionParams credentials;
    /**
     * Keyed by device address, so a device seen again replaces its earlier entry.
     */
    public HashMap<String, BluetoothDevice> scannedDevices = new HashMap<>();
    /**
     * Initialized right after super(context) returns and before the constructor body. Focus is
     * requested in startScan and abandoned on a full DISCONNECTED.
     */
    public AudioManager audioManager = (AudioManager) d().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Reassembly buffer for one framed device message. It is null until a start marker arrives and
     * set back to null when a chunk would overflow it.
     */
    public ByteBuffer receiveBuffer;

    /**
     * Livedata is used to notify about the device connection state.
     */
    public final MutableLiveData<ConnectionState> state = new MutableLiveData<>();
    /**
     * Publishes the 8 timestamp bytes of a finished transaction, taken from a device frame with
     * command 4 or from bytes 61 to 68 of a server reply.
     */
    public final MutableLiveData<TransactionResult> timestamp = new MutableLiveData<>();
    /**
     * Publishes hex of device status frames and of server replies not starting with 18, two-byte
     * codes starting with 17 for HTTP or network failures, or plain text when Bluetooth is off.
     */
    public final MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * In this class these four times only feed the logged elapsed milliseconds for the HTTP round
     * trip and for the whole transaction.
     */
    public long transactionStartTime = 0;
    public long disconnectTime = 0;
    public long lastReceivedTime = 0;
    public long httpResponseTime = 0;

    public RequestQueue requestQueue;
    public StringRequest confirmRequest;
    public StringRequest authRequest;

    /**
     * PROXIMITY makes scanCallback connect by itself to a matching device whose RSSI reaches
     * BorderMTU; startScan overwrites the mode.
     */
    public TransactionType mode = TransactionType.PROXIMITY;

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);


    public final LiveData<ConnectionState> getState() {
        return state;
    }

    public final LiveData<String> getMessage() {
        return message;
    }

    public final LiveData<TransactionResult> getTimestamp() {
        return timestamp;
    }


    /**
     * Resets only the position and limit; the old bytes stay in the backing array. A new start
     * marker allocates a fresh buffer anyway.
     */
    public void clearReceiveBuffer(){
        if (receiveBuffer != null) {
            receiveBuffer.clear();
        }
    }

    /**
     * Queues a write of dataToSend to writeCharacteristic with notifyCallback attached. Until j1
     * has found the characteristic, the call is dropped without error.
     */
    public void sendData(byte[] dataToSend) {
        if (this.writeCharacteristic == null) {
            return;
        }

        g(Log.VERBOSE, "Sending Data: " + dataToSend.toString());
        r(this.writeCharacteristic, dataToSend)
                .I(this.notifyCallback)
                .h();
    }

    /**
     * Empty hook that connect() calls with each new log session.
     */
    public void startLogSession(LogSession logSession) {}

    public BleTransactionManager(@NonNull final Context context) {
        super(context);

        // LiveData only delivers to observers whose owner is at least STARTED. The registry is
        // moved there before observing; otherwise no connection states would reach
        // onConnectionStateChange.
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);

        s().observe(this, this::onConnectionStateChange);

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(d());

        // Both URLs come from string resources looked up by name at runtime. If one is missing,
        // getIdentifier returns 0 and getString then throws.
        int transactionUrlRess = context.getResources().getIdentifier("transactionURL", "string", context.getPackageName());
        int confirmUrlRes = context.getResources().getIdentifier("confirmURL", "string", context.getPackageName());

        // Method 1 is Volley's POST. Sends the 64 pendingKey bytes via outgoingPacket once the
        // device reports command 7; the reply body is not used and failures are only logged.
        confirmRequest = new StringRequest(1,
                context.getString(confirmUrlRes),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseData = response;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Ridelink/ABT", "Confirmation request failed: " + error);
                    }
                }
        ) {
            // Read when Volley sends the request, so the body is whatever outgoingPacket holds at
            // that moment.
            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                return outgoingPacket;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // credentials must be set by startScan before either request is sent, or this
                // throws a NullPointerException. device-serial stays empty until a device frame
                // has supplied it.
                Map<String, String> params = new HashMap<>();
                params.put("api-key", credentials.getApiKey());
                params.put("api-secret", credentials.getApiSecret());
                params.put("device-serial", deviceSerial);
                params.put("deviceId", credentials.getDeviceId());
                params.put("Content-Type", "application/octet-stream");

                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return com.android.volley.Request.Priority.IMMEDIATE;
            }

        };

        // POSTs pendingPacket, the 104-byte request built from the device frame, and expects a hex
        // string as the reply.
        authRequest = new StringRequest(1,
                context.getString(transactionUrlRess),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseData = response;
                        // The reply is hex text. A first decoded byte of 0x12, which is 18,
                        // matches the leading byte of the request; any other reply is published as
                        // a message and ends the link.
                        byte[] responseDataBytes = AbtUtils.hexToBytes(responseData);
                        byte cmd = responseDataBytes[0];
                        if (cmd == 0x12) {
                            lastResponse = responseDataBytes;
                            // ready is false when the link dropped during the round trip. The
                            // reply is then kept in pendingPacket and written after reconnecting
                            // instead of now.
                            if (ready) {
                                authSent = false;

                                sendData(lastResponse);
                                // The transaction timestamp is the 8 bytes at offsets 61 to 68, so
                                // the reply must be at least 69 bytes long or arraycopy throws.
                                byte[] timestampBytes = new byte[8];
                                System.arraycopy(responseDataBytes, 61, timestampBytes, 0, 8);

                                timestamp.setValue(new TransactionResult(timestampBytes));
                                httpResponseTime = System.currentTimeMillis();

                                Log.d("Ridelink/ABT", "Https time took " + (httpResponseTime - lastReceivedTime) + " milliseconds");
                            } else {
                                pendingPacket = responseDataBytes;
                                // 24 marks the packet as a stored server reply; the READY case
                                // checks this byte to publish its timestamp after writing it.
                                pendingPacket[0] = 24;
                                lastResponse = null;

                                // authSent stays true, so the DISCONNECTED and CONNECTING cases
                                // keep device and this packet rather than clearing or rebuilding
                                // them.
                                connect(device);
                            }
                        } else {
                            message.setValue(AbtUtils.bytesToHex(responseDataBytes));

                            disconnect();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every failure ends the link before a code is chosen. Each listed Volley
                        // error type maps to a two-byte code starting with 17, and any other type
                        // is published as its text.
                        disconnect();

                        byte[] errorResp = null;
                        if (error instanceof com.android.volley.NetworkError) {
                            errorResp = new byte[]{17, 25};
                        } else if (error instanceof com.android.volley.ClientError) {
                            errorResp = new byte[]{17, 32};
                        } else if (error instanceof ServerError) {
                            errorResp = new byte[]{17, 33};
                        } else if (error instanceof com.android.volley.AuthFailureError) {
                            errorResp = new byte[]{17, 34};
                        } else if (error instanceof ParseError) {
                            errorResp = new byte[]{17, 35};
                        } else if (error instanceof com.android.volley.NoConnectionError) {
                            errorResp = new byte[]{17, 36};
                        } else if (error instanceof TimeoutError) {
                            errorResp = new byte[]{17, 37};
                        }

                        message.setValue(errorResp != null ? AbtUtils.bytesToHex(errorResp) : String.valueOf(error));
                    }
                }
        ) {
            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                return pendingPacket;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api-key", credentials.getApiKey());
                params.put("api-secret", credentials.getApiSecret());
                params.put("device-serial", deviceSerial);
                params.put("deviceId", credentials.getDeviceId());
                params.put("Content-Type", "application/octet-stream");

                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return com.android.volley.Request.Priority.IMMEDIATE;
            }

        };

        // Caching is off, so every request reaches the server. The retry policy gives an initial
        // timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        authRequest.setShouldCache(false);
        authRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                0,
                1,
                1.0f));
    }

    /**
     * Copies each boxed element into a primitive array: null gives null, empty gives a new empty
     * array, and a null element throws on unboxing. It is used for the 10 location bytes.
     */
    public static byte[] unboxBytes(Byte[] boxed) {
        if (boxed == null) {
            return null;
        }
        if (boxed.length == 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            bytes[i] = boxed[i];
        }
        return bytes;
    }

    /**
     * Stores mode and credentials for later packets and takes transient audio focus, which a full
     * DISCONNECTED releases. It then starts a low-latency scan with no report delay, and returns
     * false if Bluetooth is off or no scanner is available.
     */
    public boolean startScan(TransactionType _mode, TransactionParams _credentials) {
        credentials = _credentials;
        mode = _mode;

        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (AbtUtils.isBluetoothEnabled()) {
            BluetoothLeScanner mBluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();

            if (mBluetoothLeScanner != null) {

                final UUID[] serviceUuids = new UUID[]{UUID.fromString(SERVICE_UUID.toString())};

                List<ScanFilter> filters;
                filters = null;
                if (serviceUuids != null) {
                    filters = new ArrayList<>();
                    for (UUID serviceUuid : serviceUuids) {
                        ScanFilter filter = new ScanFilter.Builder()
                                .setServiceUuid(new ParcelUuid(serviceUuid))
                                .build();
                        filters.add(filter);
                    }
                }

                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .build();

                // The filters are built but the scan runs unfiltered.
                mBluetoothLeScanner.startScan(
                        null,
                        settings,
                        scanCallback
                );

                return true;
            } else {
                Log.e("Ridelink/ABT", "could not get scanner object");
                return false;
            }
        } else {
            message.setValue("Bluetooth is not set!");
            return false;
        }

    }

    /**
     * Stops the scan registered with scanCallback, so later scan results no longer call connect().
     */
    public boolean stopScan2(){
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);

        return true;
    }

    /**
     * Stamps the start time and a fresh 32-hex-character nonce on every call and returns true on
     * every path. A link is opened only when neither connecting nor ready is set.
     */
    public boolean connect(BluetoothDevice device2) {
        transactionStartTime = System.currentTimeMillis();
        sessionNonce = AbtUtils.randomHex(32);

        if (connecting) {
            return true;
        } else if (!ready) {
            stopScan2();

            device = device2;
            LogSession mLogSession = Logger.newSession(d(), null, device.getAddress(), device.getName());
            startLogSession(mLogSession);

            if (!connecting && !ready) {
                connecting = true;
                // connecting is set before queuing, so a scan result arriving in the meantime
                // returns at the first check.
                a(device).F(10, 100).I(false).h();
            } else {
                return true;
            }
            stopScan2();

            return true;
        } else {
            return true;
        }
    }

    /**
     * Clears the session fields at once. Because authSent and authResponsePending are cleared
     * here, a DISCONNECTED state handled afterwards takes the full cleanup branch and publishes
     * the final state.
     */
    public void disconnect() {
        stopScan2();

        deviceSerial = "";

        b().h();
        ready = false;
        device = null;
        authSent = false;
        authResponsePending = false;
    }

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice result_device = result.getDevice();
            if (result_device.getName() != null) {
                // Accepts only names exactly 21 characters long that contain [ABT]. With [ABT]
                // removed, 16 characters remain, and CONNECTING appends them to the hello
                // plaintext.
                if ((result_device.getName().length() == 21) && result_device.getName().contains("[ABT]")) {
                    scannedDevices.put(result_device.getAddress(), result_device);
                    Log.d("Ridelink/ABT", "Ridelink device : " + result_device.getName() + " - RSSI: " + result.getRssi());

                    // In proximity mode a device is connected once its RSSI is at least BorderMTU,
                    // -45 dBm: -40 qualifies, -60 does not.
                    if ((mode == TransactionType.PROXIMITY) &&
                            (result.getRssi() >= BorderMTU)) {
                        connect(result_device);
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            if ((results.isEmpty())) return;

        }

        @Override
        public void onScanFailed(int errorCode) {}
    };

    /**
     * Attached to writes; any chunk delivered to it is dropped.
     */
    public final ResponseHandler notifyCallback = new ResponseHandler() {
        @Override
        public void onChunk(@NonNull final BluetoothDevice device, @NonNull final byte[] data) {
        }
    };

    /**
     * Reassembles device notifications into frames: a start marker opens a buffer, other chunks
     * are appended, and the end marker hands the frame to handleIncomingPacket.
     */
    public final ValueCallback dataCallback = new ValueCallback() {

        @Override
        public void onPacket(@NonNull final BluetoothDevice device, @NonNull final byte[] data) {
            BleTransactionManager.this.g(10, "value " + data);

            if (data.length > 0) {
                if (data.length == 2) {
                    // 0x06 0x06 starts a new packet
                    if (data[0] == 0x06 && data[1] == 0x06) {
                        // Fixed at 107 bytes, the frame size handleIncomingPacket reads up to; any
                        // partial frame before it is discarded.
                        receiveBuffer = ByteBuffer.allocate(107);
                    } else {
                        AbtUtils.bytesToHex(data);

                        appendToReceiveBuffer(data);
                    }
                } else if (data.length == 3) {
                    // 0x05 0x05 0x05 ends the packet
                    if (data[0] == 0x05 && data[1] == 0x05 && data[2] == 0x05) {
                        if (receiveBuffer != null) {
                            // array() returns all 107 bytes, however many were written, so a short
                            // frame reaches the handler padded with zeros.
                            handleIncomingPacket(receiveBuffer.array());
                        }
                    } else {
                        appendToReceiveBuffer(data);
                    }
                } else {
                    AbtUtils.bytesToHex(data);

                    appendToReceiveBuffer(data);
                }
            }
        }

        // Only logs the rejected response at warning level.
        @Override
        public void c(@NonNull final BluetoothDevice device, @NonNull final cr.a_2 response) {
            BleTransactionManager.this.g(Log.WARN, "Invalid data received: " + response);
        }
    };

    /**
     * Chunks arriving before a start marker are dropped. A chunk larger than the space left
     * discards the whole frame, and later chunks are dropped until the next start marker. Example:
     * with 100 bytes stored and 7 left, a 20-byte chunk sets the buffer to null.
     */
    private void appendToReceiveBuffer(byte[] data) {
        if (receiveBuffer == null) {
            return;
        }
        if (data.length > receiveBuffer.remaining()) {
            receiveBuffer = null;
            return;
        }
        receiveBuffer.put(data);
    }

    /**
     * Dispatches on the first byte: 4 publishes a timestamp, 7 sends the saved key for
     * confirmation, and 17 is a status message. Any other value is treated as the device's
     * transaction frame and forwarded to the server.
     */
    private void handleIncomingPacket(byte[] data) {
        lastReceivedTime = System.currentTimeMillis();

        byte mseCmd = data[0];
        byte[] timestampBytes;

        // The timestamp sits right after the command byte, at offsets 1 to 8.
        if (mseCmd == 4) {
            timestampBytes = new byte[8];
            System.arraycopy(data, 1, timestampBytes, 0, 8);
            timestamp.setValue(new TransactionResult(timestampBytes));
        } else if (mseCmd == 7) {
            // Without a transaction frame earlier on this link, pendingKey is null and command 7
            // is ignored.
            if (pendingKey != null) {
                outgoingPacket = pendingKey;
                requestQueue.add(confirmRequest);
            }
        } else if (mseCmd == 17) {
            byte msgCmd = data[1];
            if (msgCmd == 1) {
                message.setValue(AbtUtils.bytesToHex(data));
            } else if (msgCmd == 3) {
                // While authRequest is in flight, status 3 is not shown. It is recorded instead,
                // so READY can finish the stored reply after a reconnect.
                if (!authSent)
                    message.setValue(AbtUtils.bytesToHex(data));
                else
                    authResponsePending = true;
            } else {
                message.setValue(AbtUtils.bytesToHex(data));
            }
        } else {
            // Frame offsets 1 to 32 hold the serial, which becomes 64 hex characters.
            byte[] serialBytes = new byte[32];
            System.arraycopy(data, 1, serialBytes, 0, 32);
            deviceSerial = AbtUtils.bytesToHex(serialBytes);

            // Uses fixed offsets with 8 bytes per long and 4 per int: byte 0 is 18, byte 1 echoes
            // the incoming command, then registry type at 2, digital panel id at 10, aid at 18,
            // operation id at 22, route id at 26. Bytes 30 to 93 take the 64 bytes from frame
            // offset 33, 94 to 95 take frame bytes 97 to 98, and 96 to 103 take the device
            // timestamp.
            byte[] encryptedMsg = new byte[104];
            encryptedMsg[0] = 18;
            encryptedMsg[1] = data[0];
            encryptedMsg[94] = data[97];
            encryptedMsg[95] = data[98];

            byte[] registryType = AbtUtils.longToBytes(credentials.getRegistryType());
            System.arraycopy(registryType, 0, encryptedMsg, 2, registryType.length);

            byte[] digitalPanelId = AbtUtils.longToBytes(credentials.getDigitalPanelId());
            System.arraycopy(digitalPanelId, 0, encryptedMsg, 10, digitalPanelId.length);

            byte[] aid = AbtUtils.intToBytes(credentials.getAid());
            System.arraycopy(aid, 0, encryptedMsg, 18, aid.length);

            byte[] operationId = AbtUtils.intToBytes(credentials.getOperationId());
            System.arraycopy(operationId, 0, encryptedMsg, 22, operationId.length);

            byte[] routeId = AbtUtils.intToBytes(credentials.getRouteId());
            System.arraycopy(routeId, 0, encryptedMsg, 26, routeId.length);

            System.arraycopy(data, 33, encryptedMsg, 30, 64);
            // The same 64 bytes are kept for confirmRequest, which goes out after the device
            // answers with command 7.
            pendingKey = new byte[64];

            System.arraycopy(data, 33, pendingKey, 0, 64);

            // Every frame from dataCallback is the 107-byte backing array, so the check passes for
            // it.
            if (data.length >= 107) {
                byte[] deviceTimestamp = new byte[8];
                System.arraycopy(data, 99, deviceTimestamp, 0, 8);
                System.arraycopy(deviceTimestamp, 0, encryptedMsg, 96, 8);
            }

            pendingPacket = encryptedMsg;

            // Without a network the request is not queued. The code 17, 25 is published, the same
            // one the error listener gives a NetworkError, and the link is closed.
            if (AbtUtils.isNetworkAvailable(d())) {
                requestQueue.add(authRequest);
                authSent = true;
            } else {
                byte[] errorResponse = new byte[]{17, 25};
                message.setValue(AbtUtils.bytesToHex(errorResponse));

                disconnect();
            }
        }
    }

    public final void onConnectionStateChange(@NonNull final fr.b_2 status) {
        switch (status.a()) {
            case CONNECTING:
                // Clears the confirmation data from any earlier link. Unless an auth round trip is
                // underway, it then rebuilds pendingPacket as the 87-byte hello; during a round
                // trip pendingPacket keeps the server reply.
                pendingKey = null;
                outgoingPacket = null;

                state.setValue(ConnectionState.CONNECTING);
                connecting = true;
                ready = false;

                if (!authSent && !authResponsePending) {
                    if (pendingPacket != null) {
                        pendingPacket = null;
                    }


                    // The key and a fixed hex prefix come from string resources looked up by name.
                    // device must be non-null, since its name supplies the rest of the plaintext.
                    int keyRes = d().getResources().getIdentifier("qrCodeKey", "string", d().getPackageName());
                    int idRes = d().getResources().getIdentifier("DEVICE_PARCIAL_DATA", "string", d().getPackageName());

                    String idData = device.getName().replace("[ABT]", "");
                    byte[] encryptBytes = AbtUtils.hexToBytes(d().getString(idRes) + idData);
                    // The 32-hex nonce decodes to 16 bytes, copied whole into bytes 33 to 48.
                    byte[] ivBytes = AbtUtils.hexToBytes(sessionNonce);
                    byte[] result;

                    result = AbtUtils.encrypt(AbtUtils.hexToBytes(d().getString(keyRes)), ivBytes, encryptBytes);
                    // Layout: byte 0 is 9, bytes 1 to 32 hold ciphertext and 33 to 48 the IV. Then
                    // come registry type 49 to 56, digital panel id 57 to 64, aid 65 to 68,
                    // operation id 69 to 72, route id 73 to 76, and location 77 to 86, where pos
                    // ends at 77.
                    byte[] encryptedMsg = new byte[87];
                    encryptedMsg[0] = 9;

                    // Encrypted Packet
                    System.arraycopy(result, 0, encryptedMsg, 1, 32);
                    // IV
                    System.arraycopy(ivBytes, 0, encryptedMsg, 33, 16);
                    int pos = 49;
                    byte[] registryType = AbtUtils.longToBytes(credentials.getRegistryType());
                    System.arraycopy(registryType, 0, encryptedMsg, pos, registryType.length);
                    pos += 8;
                    byte[] digitalPanelId = AbtUtils.longToBytes(credentials.getDigitalPanelId());
                    System.arraycopy(digitalPanelId, 0, encryptedMsg, pos, digitalPanelId.length);
                    pos += 8;
                    byte[] aid = AbtUtils.intToBytes(credentials.getAid());
                    System.arraycopy(aid, 0, encryptedMsg, pos, aid.length);
                    byte[] operationId = AbtUtils.intToBytes(credentials.getOperationId());
                    System.arraycopy(operationId, 0, encryptedMsg, pos + 4, operationId.length);
                    pos += 8;
                    byte[] routeId = AbtUtils.intToBytes(credentials.getRouteId());
                    System.arraycopy(routeId, 0, encryptedMsg, pos, routeId.length);
                    pos += 4;

                    // Last coordinate
                    if (String.valueOf(credentials.getLatitude()).length() < 7 && String.valueOf(credentials.getLongitude()).length() < 7) {
                        byte[] zero = new byte[10];
                        System.arraycopy(zero, 0, encryptedMsg, pos, zero.length);
                    } else {
                        String aux1;
                        String aux2;

                        // Each coordinate is cut to at most 10 characters, then encoded as 5
                        // bytes: sign (-1 or 1), integer part, and three two-digit decimal groups.
                        // Example: -23.5505199 becomes -23.550519, giving -1, 23, 55, 5, 19.
                        if (String.valueOf(credentials.getLatitude()).length() <= 10) {
                            aux1 = String.valueOf(credentials.getLatitude());
                        } else {
                            aux1 = String.valueOf(credentials.getLatitude()).substring(0, 10);
                        }
                        if (String.valueOf(credentials.getLongitude()).length() <= 10) {
                            aux2 = String.valueOf(credentials.getLongitude());
                        } else {
                            aux2 = String.valueOf(credentials.getLongitude()).substring(0, 10);
                        }

                        List<Byte> last = new ArrayList<>();
                        byte signal = (byte) (aux1.startsWith("-") ? -1 : 1);
                        last.add(signal);
                        // The text is split on dots, and the minus is dropped from the integer
                        // part because signal carries it. The decimal part needs at least 6 digits
                        // for the three substrings.
                        byte cycle = (byte) Integer.parseInt(aux1.split("\\.+")[0].replace("-", ""));
                        last.add(cycle);
                        byte dec1 = (byte) Integer.parseInt(aux1.split("\\.+")[1].substring(0, 2));
                        last.add(dec1);
                        byte dec2 = (byte) Integer.parseInt(aux1.split("\\.+")[1].substring(2, 4));
                        last.add(dec2);
                        byte dec3 = (byte) Integer.parseInt(aux1.split("\\.+")[1].substring(4, 6));
                        last.add(dec3);
                        signal = (byte) (aux2.startsWith("-") ? -1 : 1);
                        last.add(signal);
                        cycle = (byte) Integer.parseInt(aux2.split("\\.+")[0].replace("-", ""));
                        last.add(cycle);
                        dec1 = (byte) Integer.parseInt(aux2.split("\\.+")[1].substring(0, 2));
                        last.add(dec1);
                        dec2 = (byte) Integer.parseInt(aux2.split("\\.+")[1].substring(2, 4));
                        last.add(dec2);
                        dec3 = (byte) Integer.parseInt(aux2.split("\\.+")[1].substring(4, 6));
                        last.add(dec3);

                        byte[] lastLocation = unboxBytes(last.toArray(new Byte[last.size()]));
                        System.arraycopy(lastLocation, 0, encryptedMsg, pos, lastLocation.length);
                    }
                    pendingPacket = encryptedMsg;
                }
                break;
            case INITIALIZING:
                state.setValue(ConnectionState.INITIALIZING);
                break;
            case READY:
                // Writes pendingPacket only on the first READY of a link. That packet is the hello
                // or, after a reconnect during a round trip, the stored server reply.
                state.setValue(ConnectionState.READY);
                ready = true;
                connecting = false;

                if (!readyNotified) {
                    sendData(pendingPacket);

                    // Both flags are set only when the device reported status 3 during the round
                    // trip. Then the stored reply, marked 24, also publishes its timestamp from
                    // bytes 61 to 68.
                    if (authSent && authResponsePending) {
                        authSent = false;
                        authResponsePending = false;

                        if (pendingPacket[0] == 24) {
                            byte[] timestampBytes = new byte[8];
                            System.arraycopy(pendingPacket, 61, timestampBytes, 0, 8);

                            timestamp.setValue(new TransactionResult(timestampBytes));
                        }
                    }

                    readyNotified = true;
                }
                break;
            case DISCONNECTED:
                // Link state and the receive buffer are reset in all cases. During an auth round
                // trip everything else, including device, pendingPacket and the published state,
                // is kept so the reply can be delivered after reconnecting.
                disconnectTime = System.currentTimeMillis();
                clearReceiveBuffer();
                connecting = false;
                ready = false;
                readyNotified = false;

                if (authSent || authResponsePending) {

                }else{
                    if (pendingPacket != null) {
                        pendingPacket = null;
                    }

                    audioManager.abandonAudioFocus(null);

                    if (device != null) {
                        deviceSerial = "";
                        device = null;

                        Log.d("Ridelink/ABT", "Transaction time took " + (disconnectTime - transactionStartTime) + " milliseconds");
                    }

                    // The status is cast to its disconnected subtype; its c, d and b checks are
                    // tried in that order to pick the published reason, with DISCONNECTED as the
                    // fallback.
                    final fr.b_2.b_3 s = (fr.b_2.b_3) status;
                    if (s.c()) {
                        state.setValue(ConnectionState.DEVICE_NOT_SUPPORTED);
                    } else if (s.d()) {
                        state.setValue(ConnectionState.TIMEOUT);
                    } else if (s.b()) {
                        state.setValue(ConnectionState.LINK_LOSS);
                    } else {
                        state.setValue(ConnectionState.DISCONNECTED);
                    }
                }
                break;
            case DISCONNECTING:
                // DISCONNECTING is not published during an auth round trip, so observers see no
                // drop while the reply is pending.
                if (authSent || authResponsePending) {

                }else{
                    state.setValue(ConnectionState.DISCONNECTING);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the link hooks returned by e(): j1 checks the discovered service, and G0 queues the
     * setup requests.
     */
    public class ConnectionHandler extends zq.b_2.b_3 {
        @Override
        public void G0() {
            // Requests high connection priority first, then attaches dataCallback to two requests
            // on notifyCharacteristic and notifyCallback to the write request.
            n0_2 timeRequest = BleTransactionManager.this.k(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            timeRequest.h();

            n1_2 readRequest = BleTransactionManager.this.o(notifyCharacteristic);
            readRequest.f(dataCallback);

            n1_2 subsribeRequest = BleTransactionManager.this.n(notifyCharacteristic);
            subsribeRequest.f(dataCallback);

            v0_2 writeRequest = BleTransactionManager.this.j(writeCharacteristic);
            writeRequest.F(notifyCallback);
            writeRequest.h();

            v0_2 writeRequest2 = BleTransactionManager.this.j(notifyCharacteristic);
            writeRequest2.F(dataCallback);
            writeRequest2.h();

            s1_2 disableRequest = BleTransactionManager.this.c(notifyCharacteristic);
            disableRequest.h();
        }

        @Override
        public void M1() {

        }

        /**
         * Stores the characteristics in the fields that sendData and G0 use, and records the
         * verdict in connected.
         */
        @Override
        public boolean j1(@NonNull final BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service != null) {
                writeCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
                notifyCharacteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
            }

            boolean writeRequest = false;
            if (writeCharacteristic != null) {
                int rxProperties = writeCharacteristic.getProperties();
                writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
            }

            // Supported only if both characteristics exist and the write characteristic accepts writes.
            return connected = writeCharacteristic != null && notifyCharacteristic != null && writeRequest;
        }
    }

    @NonNull
    @Override
    public zq.b_2.b_3 e() {
        // Returns a new handler on each call.
        return new ConnectionHandler();
    }

    @Override
    public void g(int priority, String message) {
        // Sends every message given to g to Logcat at the given priority under one fixed tag.
        Log.println(priority, "Ridelink/ABT", message);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Compared with scan RSSI in dBm; a device at -45 or stronger triggers a connect in proximity
     * mode.
     */
    private static final int BorderMTU = -45;

}
