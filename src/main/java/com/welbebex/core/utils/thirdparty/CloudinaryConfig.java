package com.welbebex.core.utils.thirdparty;

import com.cloudinary.Cloudinary;
import com.welbebex.core.kit.WelbeBexLibs;

import java.util.HashMap;
import java.util.Map;

public class CloudinaryConfig {

    /**
     * The map is meant for initCloudinary. Its keys use the names cloud_name and api_key.
     */
    public static Map<String, String> buildConfigMap(String cloudName, String key) {
        Map<String, String> config = new HashMap<>();
        config.put("cloud_name", cloudName);
        config.put("api_key", key);
        return config;
    }

    public static void initCloudinary(Map<String, String> config) {
        // When the Cloudinary library is not enabled in WelbeBexLibs, nothing is set up.
        if (WelbeBexLibs.Cloudinary.isReady()) {
            new Cloudinary(config);
        }
    }
}
