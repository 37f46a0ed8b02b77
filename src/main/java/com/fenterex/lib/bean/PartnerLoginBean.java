/*
 * Collects key-value data for a partner login in a map preset with ppi and p_age, and keeps a
 * separate token that toJson leaves out.
 */
package com.fenterex.lib.bean;

import java.util.HashMap;

import org.json.JSONObject;

public class PartnerLoginBean {
    private final HashMap<String, Object> pdata = new HashMap<>();
    private final String ptoken;

    /**
     * Constructors chain down to the three-argument one; omitted values default to ptoken null,
     * ppi 3 and p_age 0, so new PartnerLoginBean().toJson() holds ppi 3 and p_age 0.
     */
    public PartnerLoginBean() {
        this(3);
    }

    public PartnerLoginBean(int ppi) {
        this(ppi, 0);
    }

    public PartnerLoginBean(int ppi, int p_age) {
        this(null, ppi, p_age);
    }

    public PartnerLoginBean(String ptoken) {
        this(ptoken, 3);
    }

    public PartnerLoginBean(String ptoken, int ppi) {
        this(ptoken, ppi, 0);
    }

    public PartnerLoginBean(String ptoken, int ppi, int p_age) {
        pdata.put("ppi", ppi);
        pdata.put("p_age", p_age);
        this.ptoken = ptoken;
    }

    public Object get(String key) {
        return pdata.get(key);
    }

    public String getPtoken() {
        return ptoken;
    }

    /**
     * A repeated key, the preset ppi and p_age included, is overwritten; returns this for
     * chaining.
     */
    public PartnerLoginBean put(String key, Object value) {
        this.pdata.put(key, value);
        return this;
    }

    public String toJson() {
        return new JSONObject(pdata).toString();
    }
}
