/*
 * Gives SharedPreferences access that works across processes, because this class is both the
 * preferences object and the ContentProvider behind it. The constructor finds the process in which
 * the manifest declares this provider and caches that name in LocalPreferences. It also caches the
 * current process name in ProcessHelper. If the two names match, it reads the store directly
 * through LocalPreferences; otherwise it goes through ProviderPreferences, which is built with
 * this instance. SharedPreferences calls forward to prefsDelegate, while ContentProvider callbacks
 * forward to a lazily built providerDelegate.
 */
package com.cs.bd.commerce.util.io;

import prefs.ProviderPreferences;
import prefs.PrefsDelegate;
import prefs.DelegateProvider;
import prefs.LocalPreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.cs.bd.commerce.util.ProcessHelper;

import java.util.Map;
import java.util.Set;

public class MultiprocessSharedPreferences extends ContentProvider implements SharedPreferences {

    public ProviderPreferences providerDelegate;
    public PrefsDelegate prefsDelegate;

    /**
     * The system uses this constructor when it creates the provider. It leaves prefsDelegate null,
     * so only the ContentProvider callbacks work on an instance built this way.
     */
    @Deprecated
    public MultiprocessSharedPreferences() {
    }

    // Reads the preferences directly when running in the provider's process, otherwise through the provider.
    public MultiprocessSharedPreferences(Context context, String name) {
        // Double-checked locking means the package scan runs once per process, and later instances
        // reuse the cached name.
        if (LocalPreferences.providerProcessName == null) {
            synchronized (LocalPreferences.class) {
                if (LocalPreferences.providerProcessName == null) {
                    PackageInfo packageInfo;
                    try {
                        // GET_PROVIDERS is needed so that packageInfo.providers is filled in.
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        // A failed lookup leaves the name unset and falls through to the
                        // IllegalArgumentException below.
                        packageInfo = null;
                    }
                    if (packageInfo != null) {
                        ProviderInfo[] providers = packageInfo.providers;
                        if (providers != null) {
                            for (ProviderInfo info : providers) {
                                // Matches on the fully qualified class name, and the first
                                // matching entry wins.
                                if (info.name.equals(MultiprocessSharedPreferences.class.getName())) {
                                    LocalPreferences.providerProcessName = info.processName;
                                    break;
                                }
                            }
                        }
                    }
                    if (LocalPreferences.providerProcessName == null) {
                        // The provider must be declared in the manifest, or no instance can be
                        // built with this constructor.
                        throw new IllegalArgumentException("'ProviderProcessName' initialize failed, Unable to find explicit provider class "
                                + MultiprocessSharedPreferences.class.getName()
                                + "; have you declared this provider in your AndroidManifest.xml?");
                    }
                }
            }
        }
        final String providerProcessName = LocalPreferences.providerProcessName;
        boolean sameProcess = false;
        if (providerProcessName != null) {
            if (ProcessHelper.currentProcessName == null) {
                synchronized (ProcessHelper.class) {
                    if (ProcessHelper.currentProcessName == null) {
                        ProcessHelper.currentProcessName = ProcessHelper.getProcessName(context);
                    }
                }
            }
            // For example, if the provider runs in "app:prefs" and this code runs in "app", the
            // names differ and the provider-backed delegate is chosen.
            if (providerProcessName.equals(ProcessHelper.currentProcessName)) {
                sameProcess = true;
            }
        }
        if (sameProcess) {
            prefsDelegate = new LocalPreferences(context, name);
        } else {
            // Passing this ties the cross-process delegate to this instance.
            prefsDelegate = new ProviderPreferences(context, name, this);
        }
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // Listeners and every read or edit below go to whichever delegate the constructor picked,
        // so this class keeps no preference data of its own.
        prefsDelegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        prefsDelegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final boolean contains(final String key) {
        return prefsDelegate.contains(key);
    }

    @Override
    public final Editor edit() {
        return prefsDelegate.edit();
    }

    @Override
    public final Map<String, ?> getAll() {
        return prefsDelegate.getAll();
    }

    @Override
    public final boolean getBoolean(final String key, final boolean defValue) {
        return prefsDelegate.getBoolean(key, defValue);
    }

    @Override
    public final float getFloat(final String key, final float defValue) {
        return prefsDelegate.getFloat(key, defValue);
    }

    @Override
    public final int getInt(final String key, final int defValue) {
        return prefsDelegate.getInt(key, defValue);
    }

    @Override
    public final long getLong(final String key, final long defValue) {
        return prefsDelegate.getLong(key, defValue);
    }

    @Override
    public final String getString(final String key, final String defValue) {
        return prefsDelegate.getString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(final String key, final Set<String> defValues) {
        return prefsDelegate.getStringSet(key, defValues);
    }

    @Override
    public final boolean onCreate() {
        ((ProviderPreferences) getProviderDelegate()).initialize();
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // All provider callbacks share the single delegate returned by getProviderDelegate.
        return getProviderDelegate().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(final Uri uri) {
        return getProviderDelegate().getType(uri);
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return getProviderDelegate().insert(uri, values);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return getProviderDelegate().delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return getProviderDelegate().update(uri, values, selection, selectionArgs);
    }

    public final DelegateProvider getProviderDelegate() {
        if (providerDelegate == null) {
            // The lock is the class object, so every instance shares one lock even though each
            // keeps its own delegate.
            synchronized (MultiprocessSharedPreferences.class) {
                if (providerDelegate == null) {
                    providerDelegate = new ProviderPreferences(getContext());
                }
            }
        }
        return providerDelegate;
    }

}
