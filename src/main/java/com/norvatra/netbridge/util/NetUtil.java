/*
 * Binds the whole process or single sockets to a chosen Android Network, and reports whether
 * mobile data is on. The public bind methods return false without acting on a null network, a null
 * socket or a negative fd. Otherwise they return true once Network.bindSocket returns, so a failed
 * binding shows up as a thrown IOException rather than false. The private helpers reach hidden
 * framework members by reflection: the netId field of Network, the descriptor field of
 * FileDescriptor, the static NetworkUtils.bindSocketToNetwork, and the getFileDescriptor$ and
 * getInt$ methods. Reflection failures propagate as ReflectiveOperationException.
 */
package com.norvatra.netbridge.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.Socket;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetUtil {
    public static final String TAG = "NetUtil";

    /**
     * A null network is passed through, which makes ConnectivityManager clear any existing process
     * binding. A null context or a missing service returns false.
     */
    public static boolean bindProcessToNetwork(Context context, Network network) {
        if (null == context) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            return connectivityManager.bindProcessToNetwork(network);
        }

        return false;
    }

    // 通过反射读取Network的隐藏字段netId
    private static int getNetWorkId(Network network) throws ReflectiveOperationException {
        // A null network yields -1 before any reflection runs.
        if (null == network) {
            return -1;
        }

        Class<?> aClass = Class.forName("android.net.Network");
        Field field = aClass.getDeclaredField("netId");
        field.setAccessible(true);

        return field.getInt(network);
    }

    // 用整数fd构造FileDescriptor
    private static FileDescriptor buildSocketFileDescriptor(int fd) throws ReflectiveOperationException {
        // The new FileDescriptor only carries the number fd; nothing checks that the number refers
        // to an open socket.
        FileDescriptor fileDescriptor = new FileDescriptor();
        Field field = fileDescriptor.getClass().getDeclaredField("descriptor");
        field.setAccessible(true);
        field.setInt(fileDescriptor, fd);

        return fileDescriptor;
    }

    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    private static boolean bindSocketToNetNetwork(int fd, int netId) throws ReflectiveOperationException {
        Class<?> aClass = Class.forName("android.net.NetworkUtils");
        Method bindSocketToNetworkMethod = aClass.getDeclaredMethod("bindSocketToNetwork", int.class, int.class);
        bindSocketToNetworkMethod.setAccessible(true);

        // Invokes the static hidden method with a null receiver and counts a return of 0 as
        // success; any other value means failure.
        return (int)bindSocketToNetworkMethod.invoke(null, fd, netId) == 0;
    }

    @SuppressLint("DiscouragedPrivateApi")
    private static FileDescriptor getSocketFileDescriptor(Socket socket) throws ReflectiveOperationException {
        Class<?> socketClass = Class.forName("java.net.Socket");
        Method getFileDescriptorMethod = socketClass.getDeclaredMethod("getFileDescriptor$");
        getFileDescriptorMethod.setAccessible(true);
        return (FileDescriptor) getFileDescriptorMethod.invoke(socket);
    }

    @SuppressLint("DiscouragedPrivateApi")
    private static int getSocketFileDescriptorInt(Socket socket) throws ReflectiveOperationException {
        Class<?> socketClass = Class.forName("java.net.Socket");
        Method getFileDescriptorMethod = socketClass.getDeclaredMethod("getFileDescriptor$");
        getFileDescriptorMethod.setAccessible(true);

        Class<?> socketFileDescriptorClass = Class.forName("java.io.FileDescriptor");
        Method getFDIntMethod = socketFileDescriptorClass.getDeclaredMethod("getInt$");
        getFDIntMethod.setAccessible(true);

        Object socketFileDescriptor = getFileDescriptorMethod.invoke(socket);
        return (int) getFDIntMethod.invoke(socketFileDescriptor);
    }

    @SuppressLint("DiscouragedPrivateApi")
    private static FileDescriptor getSocketFileDescriptor(DatagramSocket socket) throws ReflectiveOperationException {
        Class<?> socketClass = Class.forName("java.net.DatagramSocket");
        Method getFileDescriptorMethod = socketClass.getDeclaredMethod("getFileDescriptor$");
        getFileDescriptorMethod.setAccessible(true);
        return (FileDescriptor) getFileDescriptorMethod.invoke(socket);
    }

    @SuppressLint("DiscouragedPrivateApi")
    private static int getSocketFileDescriptorInt(DatagramSocket datagramSocket) throws ReflectiveOperationException {
        Class<?> datagramSocketClass = Class.forName("java.net.DatagramSocket");
        Method getFileDescriptorMethod = datagramSocketClass.getDeclaredMethod("getFileDescriptor$");
        getFileDescriptorMethod.setAccessible(true);

        Class<?> socketFileDescriptorClass = Class.forName("java.io.FileDescriptor");
        Method getFDIntMethod = socketFileDescriptorClass.getDeclaredMethod("getInt$");
        getFDIntMethod.setAccessible(true);

        Object socketFileDescriptor = getFileDescriptorMethod.invoke(datagramSocket);
        return (int) getFDIntMethod.invoke(socketFileDescriptor);
    }

    /**
     * Wraps the number with buildSocketFileDescriptor so Network.bindSocket can take it. fd 0
     * passes the check, and only negative numbers are refused.
     */
    public static boolean bindSocketToNetNetwork(int socketFd, Network network) throws ReflectiveOperationException, IOException {
        if (null == network) {
            return false;
        }

        if (socketFd < 0) {
            return false;
        }

        network.bindSocket(buildSocketFileDescriptor(socketFd));
        return true;
    }

    public static boolean bindSocketToNetNetwork(Socket socket, Network network) throws IOException {
        if (null == network) {
            return false;
        }

        if (null == socket) {
            return false;
        }

        network.bindSocket(socket);
        return true;
    }

    public static boolean bindSocketToNetNetwork(DatagramSocket socket, Network network) throws IOException {
        if (null == network) {
            return false;
        }

        if (null == socket) {
            return false;
        }

        network.bindSocket(socket);
        return true;
    }

    @SuppressLint({"DiscouragedPrivateApi", "MissingPermission"})
    public static boolean isDataEnabled(Context context) throws ReflectiveOperationException {
        boolean isDataEnabled;
        // API 26 and newer use the public TelephonyManager.isDataEnabled, so
        // ReflectiveOperationException can only come from the older branch, which invokes the
        // hidden getDataEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isDataEnabled = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
        } else {
            Method lSetDataEnabledMethod = TelephonyManager.class.getDeclaredMethod("getDataEnabled");
            lSetDataEnabledMethod.setAccessible(true);
            isDataEnabled = (boolean)lSetDataEnabledMethod.invoke(((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)));
        }

        return isDataEnabled;
    }
}
