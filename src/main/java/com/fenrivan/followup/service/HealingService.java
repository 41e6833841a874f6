/*
 * Wraps a set of remote HTTP endpoints for healing records, course types and user plans. Each
 * method builds a URL, filling path or query values with String.format where needed, may serialize
 * its argument to JSON with Gson, and calls RequestUtil's postJson or getRequest. It then parses
 * the reply into a response bean. Failures of the request or the parsing are not thrown: they
 * become a bean whose msg carries an error text, and several methods also set success to false.
 * The methods keep no state of their own, so they can be called in any order on the shared
 * instance.
 */
package com.fenrivan.followup.service;

import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealDetial4Json;
import com.fenrivan.followup.entity.HealingAllGroupItem4Json;
import com.fenrivan.followup.entity.HealingAndTopics;
import com.fenrivan.followup.entity.HealingGroupAdd;
import com.fenrivan.followup.entity.HealingGroupItem4Json;
import com.fenrivan.followup.entity.HealingGroupSort;
import com.fenrivan.followup.entity.HealingGroupType4Json;
import com.fenrivan.followup.entity.SaveHealingInfo;
import com.fenrivan.followup.entity.UserPlans4Json;
import com.fenrivan.followup.util.LogMe;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HealingService {
    public HealingService() {
    }

    /**
     * Holds the lazily created shared instance; it stays null until the first getInstance call.
     */
    public static HealingService as;

    /**
     * The method is synchronized, so two threads making the first call at the same moment still
     * create only one instance.
     */
    public static synchronized HealingService getInstance() {
        if (as == null) {
            as = new HealingService();
        }
        return as;
    }

    /**
     * Posts healingAndTopics as JSON and parses the reply as BaseBeanMy. An empty body makes Gson
     * return null, which is turned into a bean holding the error text. An exception produces the
     * same text with the exception message appended. Serialization runs before the try block, so a
     * failure there is not caught.
     */
    public BaseBeanMy ruZu(HealingAndTopics healingAndTopics){
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hjklApi/rest/healing/updateHealingTopicRel";
        LogUtils.i(Url);
        String dataJson = g.toJson(healingAndTopics);
        LogUtils.i(dataJson);
        BaseBeanMy dtr;
        try {
            String result = RequestUtil.postJson(Url, dataJson);
            LogUtils.i(result);
            // The TypeToken names a plain, non-generic type, so this parses the same way as
            // passing BaseBeanMy.class.
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (dtr == null)
            {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        }catch (Exception e){
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，"+e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    /**
     * Uses the same flow as ruZu against the save-or-update endpoint, but logs through LogMe with
     * a tag for each step.
     */
    public BaseBeanMy saveHealingInfo(SaveHealingInfo hl) {
        Gson g = new Gson();
        String Url = "http://203.0.113.10/hjklApi/rest/healing/saveOrUpdateHealing";
        LogMe.d("URL", Url);
        String dataJson = g.toJson(hl);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy dtr;
        try {
            String result = RequestUtil.postJson(Url, dataJson);
            LogMe.d("json", result);
            dtr = g.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (dtr == null)
            {
                dtr = new BaseBeanMy();
                dtr.msg = "请求服务器异常，";
            }
        }catch (Exception e){
            dtr = new BaseBeanMy();
            dtr.msg = "请求服务器异常，"+e.getMessage();
            e.printStackTrace();
        }
        return dtr;
    }

    public UserPlans4Json userPlans(String userid) {
        String Url = "http://203.0.113.10/hcsm/clinicApi/plan/userPlans/%s";
        // A null userid becomes the text "null" in the path, because String.format prints null
        // arguments that way.
        String s = String.format(Url, userid);
        UserPlans4Json up4j;
        try {
            String json = RequestUtil.getRequest(s,false);
            Gson g = new Gson();
            // A null result here, such as from an empty reply, is replaced by a failure bean with
            // success set to false.
            up4j = g.fromJson(json, UserPlans4Json.class);
            if (up4j == null) {
                up4j = new UserPlans4Json();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        } catch (Exception e) {
            up4j = new UserPlans4Json();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        }
        return up4j;
    }

    /**
     * The catch block builds the failure bean when the request throws. The finally block covers
     * the other case, where parsing returned null without an exception. Both paths yield the same
     * success=false bean.
     */
    public HealingAllGroupItem4Json findAllCourse(String userid) {
        HealingAllGroupItem4Json up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/findAllCourseType/%s";
        String s = String.format(Url, userid);
        try {
            String json = RequestUtil.getRequest(s,false);
            LogUtils.i(json);
            Gson g = new Gson();
            up4j = g.fromJson(json, HealingAllGroupItem4Json.class);
        } catch (Exception e) {
            up4j = new HealingAllGroupItem4Json();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new HealingAllGroupItem4Json();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    public HealingGroupItem4Json findCourseType(String userid,String pid) {
        HealingGroupItem4Json up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/findCourseType/%s?parentId=%s";
        // pid is placed into the parentId query parameter exactly as given; the text is not
        // encoded.
        Url = String.format(Url, userid,pid);
        System.out.println(Url);
        try {
            String json = RequestUtil.getRequest(Url,false);
            Gson g = new Gson();
            up4j = g.fromJson(json, HealingGroupItem4Json.class);
        } catch (Exception e) {
            up4j = new HealingGroupItem4Json();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new HealingGroupItem4Json();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    public HealingGroupType4Json findAddEditType(String doctorId, String commonTypeId, String level) {
        HealingGroupType4Json up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/findAddEditType?doctorId=%s&commonTypeId=%s&level=%s";
        // The three arguments fill the query string in order: doctorId, commonTypeId, then level.
        Url = String.format(Url, doctorId, commonTypeId, level);
        System.out.println(Url);
        try {
            String json = RequestUtil.getRequest(Url, false);
            Gson g = new Gson();
            up4j = g.fromJson(json, HealingGroupType4Json.class);
        } catch (Exception e) {
            up4j = new HealingGroupType4Json();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new HealingGroupType4Json();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    /**
     * Sends the whole list as one JSON array, so an empty list posts "[]". Serialization runs
     * outside the try block, so an exception from toJson reaches the caller instead of becoming a
     * failure bean.
     */
    public BaseBeanMy batchSaveCourseType(List<HealingGroupAdd> hga) {
        BaseBeanMy up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/batchSaveCourseType";
        Gson g = new Gson();
        String request = g.toJson(hga);
        System.out.println(Url);
        System.out.println(request);
        try {
            String json = RequestUtil.postJson(Url, request);
            g = new Gson();
            up4j = g.fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            up4j = new BaseBeanMy();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new BaseBeanMy();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    /**
     * Deletes a type with a GET request that carries typeId in the path. The reply is parsed, and
     * null or failure is handled as in findAllCourse.
     */
    public BaseBeanMy delCourseType(String typeId) {
        BaseBeanMy up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/deleteType/%s";
        try {
            String s = RequestUtil.getRequest(String.format(Url, typeId), false);

            Gson g = new Gson();
            up4j = g.fromJson(s,BaseBeanMy.class);
        } catch (Exception e) {
            up4j = new BaseBeanMy();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new BaseBeanMy();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    public BaseBeanMy updateSort(List<HealingGroupSort> sort) {
        BaseBeanMy up4j = null;
        String Url = "http://203.0.113.10/hcsm/clinicApi/courseType/updateSort";
        try {
            // Unlike batchSaveCourseType, serialization happens inside the try block, so an error
            // while building the request also produces the failure bean.
            Gson g = new Gson();
            String request = g.toJson(sort);
            System.out.println(Url);
            System.out.println(request);
            String s = RequestUtil.postJson(Url, request);

            g = new Gson();
            up4j = g.fromJson(s,BaseBeanMy.class);
        } catch (Exception e) {
            up4j = new BaseBeanMy();
            up4j.success = false;
            up4j.msg = "网络开小差了，稍后再试";
        } finally {
            if (up4j == null) {
                up4j = new BaseBeanMy();
                up4j.success = false;
                up4j.msg = "网络开小差了，稍后再试";
            }
        }
        return up4j;
    }

    /**
     * Unlike the other GET calls, this one passes true as getRequest's second argument.
     */
    public HealDetial4Json findHealingDetail(String healingId) {
        String url = "http://203.0.113.10/hjklApi/rest/healing/getHealingDetail/%s";
        String s = String.format(url, healingId);
        HealDetial4Json data = null;
        try {
            String json = RequestUtil.getRequest(s, true);
            LogUtils.d(json);
            Gson g = new Gson();
            data = g.fromJson(json, new TypeToken<HealDetial4Json>() {
            }.getType());
            if (data == null) {
                // A null parse keeps the message passed to the constructor.
                data = new HealDetial4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            data = new HealDetial4Json(false, "系统异常！");
            // On an exception the constructor's message is overwritten, so callers see a different
            // error text than in the null-parse case.
            data.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return data;
    }
}
