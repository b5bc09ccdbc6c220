/*
 * Keeps one lazily loaded instance: the first getInstence reads zenreren/login.properties under
 * external storage, setters change memory only, and write stores all five values together. read
 * and write are synchronized; the getters and setters are not. A missing file gives empty values,
 * and a load error is only printed.
 */
package com.zenreren.cpbase.authentication.base;

import android.text.TextUtils;

import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The saved sign-in (address, account, password, device id) in a file of the app's storage.
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();
    private String address = "", account = "", password = "", deviceId = "", loginThird = "";
    private boolean loaded;

    public static FileManager getInstence() {
        // Only the first call reads; later disk changes need read(), as getCurrentUserState does.
        if (!INSTANCE.loaded) {
            INSTANCE.read();
        }
        return INSTANCE;
    }

    private static File file() {
        return new File(ScopedStorageUtil.getExternalStorageDirectory(), "zenreren" + File.separator + "login.properties");
    }

    public synchronized void read() {
        // Set first, so a failed load still counts as loaded and is not retried.
        loaded = true;
        Properties p = new Properties();
        File f = file();
        if (f.exists()) {
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every field is overwritten, so unwritten in-memory changes are lost on read.
        address = p.getProperty("address", "");
        account = p.getProperty("account", "");
        password = p.getProperty("password", "");
        deviceId = p.getProperty("deviceId", "");
        loginThird = p.getProperty("loginThird", "");
    }

    public synchronized void write() {
        Properties p = new Properties();
        p.setProperty("address", address);
        p.setProperty("account", account);
        p.setProperty("password", password);
        p.setProperty("deviceId", deviceId);
        p.setProperty("loginThird", loginThird);
        File f = file();
        // Creates the folder if needed; a write failure is only printed.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemory() {
        address = account = password = deviceId = loginThird = "";
    }

    /**
     * Empties both file and memory, where clearMemory leaves the file as it was.
     */
    public void resetFile() {
        clearMemory();
        write();
    }

    /** The saved address, else the address setting (see AddressOperater). */
    public String getAddress() {
        return TextUtils.isEmpty(address) ? System.getProperty(AddressOperater.ADDRESS_SETTING, "") : address;
    }

    public void setAddress(String address) {
        // Null becomes empty because Properties.setProperty in write rejects null.
        this.address = address == null ? "" : address;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getLoginThird() {
        return loginThird;
    }
}
