/*
 * Gives each GATT characteristic one shared stream of notification or indication bytes, set up on
 * first subscribe and torn down when the last subscriber leaves. observe defers to
 * createNotification, which, under the map's lock, either reuses the stored stream for the key,
 * fails for a conflicting kind, or builds a new one. Building means: turn on local notification,
 * emit the key-filtered change stream, write the enable value to the descriptor per setup mode,
 * and bind inner streams to a cancel subject. The outer stream emits inner byte streams; when it
 * ends, cleanup completes that subject, removes the map entry and writes the disable value.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.exceptions.BleCannotSetCharacteristicNotificationException;
import com.polidea.rxandroidble2.exceptions.BleConflictingNotificationAlreadySetException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Injectable
class CharacteristicNotifier {

    /**
     * Descriptor UUID that writeDescriptor looks up on each characteristic; a characteristic
     * without it fails setup.
     */
    static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * One shared stream per characteristic key; createNotification and cleanup both synchronize on
     * this map itself before touching it.
     */
    final Map<CharacteristicKey, NotificationHolder> activeNotifications = new HashMap<>();
    /**
     * The indication flag picks which of the two enable values is written on setup; the disable
     * value is written on cleanup.
     */
    final byte[] enableNotificationValue;
    final byte[] enableIndicationValue;
    final byte[] disableNotificationValue;
    final BluetoothGatt gatt;
    final BleConnection source;
    final DescriptorWriter descriptorWriter;

    @InjectMarker
    CharacteristicNotifier(@Qualifier("enable-notification-value") byte[] enableNotificationValue,
                           @Qualifier("enable-indication-value") byte[] enableIndicationValue,
                           @Qualifier("disable-notification-value") byte[] disableNotificationValue,
                           BluetoothGatt gatt,
                           BleConnection bleConnection,
                           DescriptorWriter descriptorWriter) {
        this.enableNotificationValue = enableNotificationValue;
        this.enableIndicationValue = enableIndicationValue;
        this.disableNotificationValue = disableNotificationValue;
        this.gatt = gatt;
        this.source = bleConnection;
        this.descriptorWriter = descriptorWriter;
    }

    /**
     * Decided by NotificationValue.equals given the key, not by the key's own equals.
     */
    private static boolean matchesKey(CharacteristicKey characteristicKey, NotificationValue notificationValue) throws Exception {
        return notificationValue.equals(characteristicKey);
    }

    private static byte[] extractValue(NotificationValue notificationValue) throws Exception {
        return notificationValue.value;
    }

    private static void setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean notify) throws Exception {
        // A false result becomes an exception with reason code 1, which fails the Completable
        // wrapping this call.
        if (!gatt.setCharacteristicNotification(characteristic, notify)) {
            throw new BleCannotSetCharacteristicNotificationException(characteristic, 1, null);
        }
    }

    /**
     * Descriptor-write errors are dropped here so an inner stream is never failed by them; the
     * outer stream still carries them.
     */
    private static Observable mergeWithCompletable(Completable ioBleSideEffectCompletable, Observable upstream) throws Exception {
        return upstream.mergeWith(ioBleSideEffectCompletable.onErrorComplete());
    }

    /**
     * COMPAT writes no descriptor; QUICK_SETUP emits the inner stream at once while the write runs
     * alongside; any other mode finishes the write before the inner stream is emitted, so a write
     * failure there errors the outer stream before any bytes arrive.
     */
    private static ObservableSource buildSetup(NotificationSetupMode setupMode, BluetoothGattCharacteristic characteristic, DescriptorWriter descriptorWriter, byte[] value, Observable upstream) {
        switch (setupMode) {
            case COMPAT:
                return upstream;
            case QUICK_SETUP:
                // the descriptor write is shared and starts once both the outer and the inner stream subscribe
                final Completable ioBleSideEffectCompletable = writeDescriptor(characteristic, descriptorWriter, value)
                        .toObservable()
                        .publish()
                        .autoConnect(2)
                        .ignoreElements();
                // The outer stream takes the write's errors; each emitted inner stream is merged
                // with the same shared Completable, and that supplies the second subscriber
                // autoConnect(2) waits for.
                return upstream
                        .mergeWith(ioBleSideEffectCompletable)
                        .map(new Function<Observable<byte[]>, Observable<byte[]>>() {
                            @Override
                            public Observable<byte[]> apply(Observable<byte[]> upstream) throws Exception {
                                return mergeWithCompletable(ioBleSideEffectCompletable, upstream);
                            }
                        });
            default:
                return writeDescriptor(characteristic, descriptorWriter, value).andThen(upstream);
        }
    }

    // the inner observable ends as soon as the cancel subject completes
    private static Observable ambWithSubject(PublishSubject cancelSubject, Observable upstream) throws Exception {
        // amb passes whichever source signals first; a PublishSubject that already completed
        // completes a late subscriber at once, so an inner stream subscribed after cleanup ends
        // right away instead of hanging.
        return Observable.amb(Arrays.asList(cancelSubject.cast(byte[].class), upstream.takeUntil(cancelSubject)));
    }

    /**
     * Completes the subject first so open inner streams end, then drops the map entry so the next
     * observe builds a fresh stream, then turns notification off and, except in COMPAT, writes the
     * disable value; the empty error consumer discards any failure of that teardown.
     */
    private void cleanup(PublishSubject cancelSubject, CharacteristicKey characteristicKey, BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) throws Exception {
        cancelSubject.onComplete();
        synchronized (activeNotifications) {
            activeNotifications.remove(characteristicKey);
        }
        setNotificationCompletable(gatt, characteristic, false)
                .compose(completableTransformer(descriptorWriter, characteristic, disableNotificationValue, setupMode))
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    private ObservableSource createNotification(BluetoothGattCharacteristic characteristic, boolean indication, final NotificationSetupMode setupMode) throws Exception {
        Observable notificationObservable;
        synchronized (activeNotifications) {
            // The key combines UUID and instance id, so two characteristics sharing a UUID get
            // separate streams.
            final CharacteristicKey characteristicKey = new CharacteristicKey(characteristic.getUuid(), characteristic.getInstanceId());
            final NotificationHolder holder = activeNotifications.get(characteristicKey);
            if (holder == null) {
                final byte[] value = indication ? enableIndicationValue : enableNotificationValue;
                final PublishSubject cancelSubject = PublishSubject.create();
                // Chain order: enable locally, emit the filtered change stream as the one item,
                // apply the descriptor setup, wrap inner streams with the cancel subject, and run
                // cleanup when this part ends or is disposed.
                notificationObservable = setNotificationCompletable(gatt, characteristic, true)
                        .andThen(ObservableUtil.justOnNext(notificationBytes(source, characteristicKey)))
                        .compose(setupTransformer(descriptorWriter, characteristic, value, setupMode))
                        .map(new Function<Observable<byte[]>, Observable<byte[]>>() {
                            @Override
                            public Observable<byte[]> apply(Observable<byte[]> upstream) throws Exception {
                                return ambWithSubject(cancelSubject, upstream);
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                cleanup(cancelSubject, characteristicKey, characteristic, setupMode);
                            }
                        })
                        .mergeWith(source.observeDisconnect())
                        .replay(1)
                        .refCount();
                // Stored while still holding the lock, so a concurrent call for the same key sees
                // this holder rather than building a second stream.
                activeNotifications.put(characteristicKey, new NotificationHolder(notificationObservable, indication));
            } else {
                // A request of the other kind for an already active characteristic fails instead
                // of reusing or reconfiguring it; the exception carries the kind already set.
                if (holder.isIndication != indication) {
                    notificationObservable = Observable.error(
                            new BleConflictingNotificationAlreadySetException(characteristic.getUuid(), !indication)
                    );
                } else {
                    notificationObservable = holder.observable;
                }
            }
        }
        return notificationObservable;
    }

    /**
     * Used on teardown: COMPAT only turns local notification off, and other modes also write the
     * given value after it.
     */
    private static CompletableSource buildSetupCompletable(NotificationSetupMode setupMode, BluetoothGattCharacteristic characteristic, DescriptorWriter descriptorWriter, byte[] value, Completable upstream) {
        if (setupMode == NotificationSetupMode.COMPAT) {
            return upstream;
        } else {
            return upstream.andThen(writeDescriptor(characteristic, descriptorWriter, value));
        }
    }

    private static CompletableSource wrapSetupError(BluetoothGattCharacteristic characteristic, Throwable cause) throws Exception {
        // Reason code 3, with the write failure kept as the cause.
        return Completable.error(new BleCannotSetCharacteristicNotificationException(characteristic, 3, cause));
    }

    @NonNull
    static Observable<byte[]> notificationBytes(BleConnection source, CharacteristicKey characteristicKey) {
        // Every change from the connection passes this filter; only those for the key go on, and
        // only their bytes.
        return source.observeCharacteristicChanges()
                .filter(notificationValue -> matchesKey(characteristicKey, notificationValue))
                .map(notificationValue -> extractValue(notificationValue));
    }

    @NonNull
    static Completable setNotificationCompletable(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean notify) {
        // fromAction defers the GATT call to subscription time, so building the chain doesn't
        // touch the device.
        return Completable.fromAction(() -> setNotification(gatt, characteristic, notify));
    }

    @NonNull
    static ObservableTransformer<Observable<byte[]>, Observable<byte[]>> setupTransformer(DescriptorWriter descriptorWriter, BluetoothGattCharacteristic characteristic, byte[] value, NotificationSetupMode setupMode) {
        return upstream -> buildSetup(setupMode, characteristic, descriptorWriter, value, upstream);
    }

    @NonNull
    static CompletableTransformer completableTransformer(DescriptorWriter descriptorWriter, BluetoothGattCharacteristic characteristic, byte[] value, NotificationSetupMode setupMode) {
        return completable -> buildSetupCompletable(setupMode, characteristic, descriptorWriter, value, completable);
    }

    // writes the value into the client characteristic configuration descriptor
    @NonNull
    static Completable writeDescriptor(BluetoothGattCharacteristic characteristic, DescriptorWriter descriptorWriter, byte[] value) {
        final BluetoothGattDescriptor clientConfigDescriptor = characteristic.getDescriptor(clientConfigUuid);
        if (clientConfigDescriptor == null) {
            // Reason code 2; no write is attempted.
            return Completable.error(new BleCannotSetCharacteristicNotificationException(characteristic, 2, null));
        } else {
            return descriptorWriter.writeDescriptor(clientConfigDescriptor, value)
                    .onErrorResumeNext(throwable -> wrapSetupError(characteristic, throwable));
        }
    }

    Observable<Observable<byte[]>> observe(@NonNull BluetoothGattCharacteristic characteristic, final NotificationSetupMode setupMode, final boolean indication) {
        // defer runs the lookup per subscription, so a stream cleaned up earlier is rebuilt rather
        // than returned stale from call time.
        return Observable.defer(() -> createNotification(characteristic, indication, setupMode));
    }
}
