/*
 * Builds one shared set of ad-request settings. The constructor unwraps the context to its
 * innermost base, takes the product and access keys from BuyTracker's parameters when they are
 * present and otherwise from string resources, reads two integer ids, and parses an optional
 * custom domain, noting whether its host is a numeric IP. getInstance creates the object on the
 * first call, and later calls return that instance whatever context they pass.
 */
package app.config;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.cs.bd.buytracker.BuyTracker;
import com.cs.bd.buytracker.BuyTrackerParams;

import java.util.regex.Pattern;

/**
 * 商业化配置
 */
public final class CommerceConfig {

    public static CommerceConfig instance;
    public final ResourceReader reader;

    public static CommerceConfig getInstance(Context context) {
        if(instance == null) {
            synchronized(CommerceConfig.class) {
                if(instance == null) {
                    instance = new CommerceConfig(context);
                }
            }
        }

        return instance;
    }

    public CommerceConfig(Context context) {
        context.getApplicationContext();
        // 取到最内层的 base context
        ContextWrapper wrapper;
        // Steps down nested ContextWrappers, stopping at a wrapper whose base is null or at the
        // first non-wrapper context, so the reader is built from the innermost context.
        for (; context instanceof ContextWrapper; context = wrapper.getBaseContext()) {
            wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() == null) {
                break;
            }
        }
        this.reader = new ResourceReader(context);
        BuyTrackerParams.CommerceKeys keys = BuyTracker.instance.core.params.commerceKeys;
        String key;
        // A null or empty key from BuyTracker counts as absent, so an empty productKey falls back
        // to the cfg_commerce_ad_request_product_key string resource.
        if(keys != null && !TextUtils.isEmpty(key = keys.productKey)) {
            this.productKey = key;
        } else {
            this.productKey = this.reader.getString("cfg_commerce_ad_request_product_key");
        }

        if(keys != null && !TextUtils.isEmpty(key = keys.accessKey)) {
            this.accessKey = key;
        } else {
            this.accessKey = this.reader.getString("cfg_commerce_ad_request_access_key");
        }

        Resources resources = this.reader.resources;
        // getIdentifier returns 0 when no integer resource has this name, and getInteger then
        // throws, so both ids must exist in the app's resources.
        this.funId = resources.getInteger(resources.getIdentifier("cfg_commerce_funid_45", "integer", this.reader.packageName));
        resources = this.reader.resources;
        this.statisticId = resources.getInteger(resources.getIdentifier("cfg_commerce_statistic_id_105", "integer", this.reader.packageName));
        String host = null;

        Uri uri;
        // A missing string resource or a parse failure is caught here and leaves customDomainUri
        // null.
        try {
            uri = Uri.parse(this.reader.getString("cfg_commerce_custom_domain"));
        } catch (Throwable e) {
            uri = null;
        }

        this.customDomainUri = uri;
        Uri domainUri = this.customDomainUri;
        if(domainUri != null) {
            host = domainUri.getHost();
        }

        // host 是否为数字 IP 形式
        this.hasIpHost = host != null ? Pattern.matches("^\\d+(\\.\\d+)+", host) : false;
        Uri customUri = this.customDomainUri;
        if(customUri != null) {
            customUri.toString();
        }

    }

    public final int funId;
    public final String productKey;
    public final String accessKey;
    public final int statisticId;
    public final Uri customDomainUri;
    public final boolean hasIpHost;
}
