/*
 * Game event record for log reporting, stored directly as a JSONObject so the object itself is the
 * payload. Events come from a constructor, from Build, or from a copy of another JSONObject, and
 * the getters read fields back with fixed defaults. The int constants are the event ids meant for
 * setEid, tagged with the eid marker annotation. Because org.json removes a key when its value is
 * put as null, unset fields are absent and the getters supply the defaults.
 */
package com.fenterex.lib.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class LSEventData extends JSONObject {

    /**
     * Marker with source retention and no members: it labels event-id constants and parameters in
     * source and is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface eid {
    }

    /**
     * 登陆事件的上报， 请在登陆成功后上报 ，不然无法上报业务的ID
     */
    @LSEventData.eid
    public static final int EVENT_ENTER_ROLEINFO = 32;
    /**
     * 创建角色事件的上报， 请在创建角色后上报 不然无法上报业务的ID
     */
    @LSEventData.eid
    public static final int EVENT_CREATE_ROLEINFO = 31;
    /**
     * 服务器端已校验的充值金额数值，转换为美元的金额 ，只针对渠道上报
     */
    @LSEventData.eid
    public static final int EVENT_PAY_DMP = 27;
    /**
     * 数据更新请求（传入dsid，drid，drname等，与放到gamedata中上报dsid，drid，drname不同，该数据会在该次请求中自动更新）
     */
    @LSEventData.eid
    public static final int EVENT_UPDATE_ROLEINFO = 35;
    /**
     * 退出游戏（发送缓存日志到服务器）
     */
    @LSEventData.eid
    public static final int EVENT_EXIT = 41;

    /**
     * Puts eleven keys; a null argument removes that key instead of storing null, so a missing
     * drid later reads back as 0 and a missing dsname as an empty string. If a put throws, the
     * stack trace is printed and the keys put before it remain.
     */
    public LSEventData(int eid, String dsid, String dsname, String drid, String drname,
                       String drlevel, String drbalance, String drvip, String dcountry, String dparty,
                       Object dext) {
        try {
            this.put("eid", eid)
                    .put("dsid", dsid)
                    .put("dsname", dsname)
                    .put("drid", drid)
                    .put("drname", drname)
                    .put("drlevel", drlevel)
                    .put("drbalance", drbalance)
                    .put("drvip", drvip)
                    .put("dcountry", dcountry)
                    .put("dparty", dparty)
                    .put("dext", dext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param rolectime     角色创建时间(秒), 不建议使用
     * @param rolelevelmtime 角色等级最后变化时间(秒), 不建议使用
     */
    @SuppressWarnings({"all"})
    @Deprecated
    public LSEventData(int eid, String dsid, String dsname, String drid, String drname,
                       String drlevel, String drbalance, String drvip, String dcountry, String dparty,
                       String rolectime, String rolelevelmtime, Object dext) {
        // Same as the eleven-argument form plus rolectime and rolelevelmtime, written before dext.
        try {
            this.put("eid", eid)
                    .put("dsid", dsid)
                    .put("dsname", dsname)
                    .put("drid", drid)
                    .put("drname", drname)
                    .put("drlevel", drlevel)
                    .put("drbalance", drbalance)
                    .put("drvip", drvip)
                    .put("dcountry", dcountry)
                    .put("dparty", dparty)
                    .put("rolectime", rolectime)
                    .put("rolelevelmtime", rolelevelmtime)
                    .put("dext", dext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an integer eid and throws JSONException without one; every other key goes through
     * optString, so the copy holds strings, with dsid, drid, drlevel, drbalance and drvip
     * defaulting to 0 and the rest to empty text. Only dext may be absent. rolectime and
     * rolelevelmtime are not read, so on the copy their getters return -1.
     */
    public LSEventData(JSONObject jsonObject) throws JSONException {
        this(
                jsonObject.getInt("eid"),
                jsonObject.optString("dsid", "0"),
                jsonObject.optString("dsname"),
                jsonObject.optString("drid", "0"),
                jsonObject.optString("drname"),
                jsonObject.optString("drlevel", "0"),
                jsonObject.optString("drbalance", "0"),
                jsonObject.optString("drvip", "0"),
                jsonObject.optString("dcountry"),
                jsonObject.optString("dparty"),
                jsonObject.opt("dext")
        );
    }


    @eid
    public int getEid() {
        // optInt yields 0 when eid is missing or not numeric; a Build used without setEid produces
        // an event whose eid is 0.
        return this.optInt("eid");
    }

    /**
     * @return 渠道id
     */
    public String getDsid() {
        // Defaults to 0 when dsid was never set; drid, drlevel, drvip and drbalance follow the
        // same rule, while dsname, drname, dcountry and dparty fall back to an empty string.
        return this.optString("dsid", "0");
    }

    /**
     * @return 渠道名称
     */
    public String getDsname() {
        return this.optString("dsname");
    }

    /**
     * @return 业务id
     */
    public String getDrid() {
        return this.optString("drid", "0");
    }

    /**
     * @return 角色名字
     */
    public String getDrname() {
        return this.optString("drname");
    }

    /**
     * @return 角色等级
     */
    public String getDrlevel() {
        return this.optString("drlevel", "0");
    }

    /**
     * @return  vip等级
     */
    public String getDrvip() {
        return this.optString("drvip", "0");
    }

    /**
     * @return 角色余额
     */
    public String getDrbalance() {
        return this.optString("drbalance", "0");
    }

    /**
     * @return 服务器国家
     */
    public String getDcountry() {
        return this.optString("dcountry");
    }

    /**
     * @return 服务器
     */
    public String getDparty() {
        return this.optString("dparty");
    }

    /**
     * @return 角色创建时间(秒), 不建议使用
     */
    @Deprecated
    public String getRolectime() {
        // Returns -1 unless the deprecated constructor stored a value.
        return this.optString("rolectime", "-1");
    }

    /**
     * @return 角色等级最后变化时间(秒), 不建议使用
     */
    @Deprecated
    public String getRolelevelmtime() {
        return this.optString("rolelevelmtime", "-1");
    }

    /**
     * @return 扩展字段 自定义json
     */
    public Object getDext() {
        // Returns dext as stored, whether a nested JSONObject, a string or another value, or null
        // when it was not set.
        return this.opt("dext");
    }

    /**
     * Returns this same instance rather than a copy, so changes made through the result change the
     * event.
     */
    public JSONObject toJSONObject() {
        return this;
    }

    /**
     * Builder whose unset fields stay null, and eid 0, until build passes the eleven core fields
     * to the main constructor, where nulls become absent keys. Example: new
     * Build().setEid(EVENT_CREATE_ROLEINFO).setDrid("7").build() holds only eid 31 and drid 7, and
     * getDrlevel on it returns 0.
     */
    @SuppressWarnings("all")
    public static class Build {
        private int eid;
        private String dsid;
        private String dsname;
        private String drid;
        private String drname;
        private String drlevel;
        private String drbalance;
        private String drvip;
        private String dcountry;
        private String dparty;
        @Deprecated
        private String rolectime;
        @Deprecated
        private String rolelevelmtime;

        private Object dext;

        public LSEventData build() {
            return new LSEventData(
                    eid,
                    dsid,
                    dsname,
                    drid,
                    drname,
                    drlevel,
                    drbalance,
                    drvip,
                    dcountry,
                    dparty,
                    dext
            );
        }

        /**
         * @param dcountry 建议参照权威机构的标准，建议使用缩写
         */
        public Build setDcountry(String dcountry) {
            this.dcountry = dcountry;
            return this;
        }

        /**
         * 业务拓展键值字段
         */
        public Build setDext(Object dext) {
            this.dext = dext;
            return this;
        }

        /**
         * @param dparty 区服
         */
        public Build setDparty(String dparty) {
            this.dparty = dparty;
            return this;
        }

        /**
         * @param drbalance 角色余额
         */
        public Build setDrbalance(String drbalance) {
            this.drbalance = drbalance;
            return this;
        }

        /**
         * @param drid 角色Id
         */
        public Build setDrid(String drid) {
            this.drid = drid;
            return this;
        }

        /**
         * @param drlevel 角色等级，不填默认为0
         */
        public Build setDrlevel(String drlevel) {
            this.drlevel = drlevel;
            return this;
        }

        /**
         * @param drname 角色名称
         */
        public Build setDrname(String drname) {
            this.drname = drname;
            return this;
        }

        /**
         * @param drvip vip等级
         */
        public Build setDrvip(String drvip) {
            this.drvip = drvip;
            return this;
        }

        /**
         * @param dsid 此渠道id是对应JSON配置
         */
        public Build setDsid(String dsid) {
            this.dsid = dsid;
            return this;
        }

        /**
         * @param dsname 如FB Google 等
         */
        public Build setDsname(String dsname) {
            this.dsname = dsname;
            return this;
        }

        /**
         * @param eid 日志上报事件id
         */
        public Build setEid(@eid int eid) {
            // The eid annotation marks that one of the event constants is expected; the value
            // itself is stored without any check.
            this.eid = eid;
            return this;
        }

        /**
         * @param rolectime 角色创建时间(秒), 不建议使用
         */
        @Deprecated
        public Build setRolectime(String rolectime) {
            this.rolectime = rolectime;
            return this;
        }

        /**
         * @param rolelevelmtime 角色等级最后变化时间(秒), 不建议使用
         */
        @Deprecated
        public Build setRolelevelmtime(String rolelevelmtime) {
            this.rolelevelmtime = rolelevelmtime;
            return this;
        }
    }
}
