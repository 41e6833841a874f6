/*
 * Wraps the doctor bank-account endpoints of a remote HTTP service: reading a doctor's saved
 * cards, deleting one, marking one as default, listing the available banks, and adding or editing
 * a card. Every method follows the same path. It builds a URL from its arguments, sends it through
 * RequestUtil as a GET or a form POST, and parses the JSON body with Gson into a response object.
 * No method returns null or lets an exception escape: a null parse result or any thrown exception
 * becomes a response built with false and a message.
 */
package com.fenrivan.followup.service;

import android.net.Uri;
import android.util.Log;

import com.fenrivan.followup.entity.BankUpdateRes4Json;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.QueryBankListRes4Json;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class BankUpdateService {

    /**
     * Lazily created shared instance. The class keeps no other state, so one instance serves every
     * caller.
     */
    private static BankUpdateService bankService ;
    private BankUpdateService(){
    }
    /**
     * This is synchronized so that two threads calling it first at the same time cannot each
     * create an instance.
     */
    public static synchronized BankUpdateService getInstance(){
        if(bankService==null){
            bankService = new BankUpdateService();
        }
        return bankService;
    }
    /**
     * 根据医生加载银行卡列表
     * @param doctorId
     * @return
     */
    public BankUpdateRes4Json getBankListByDoctId(String doctorId){

        // The doctor id is appended as a raw path segment; for example, id 12 gives
        // ".../doctor/account/12".
        String url="http://203.0.113.10/mhealth/dhccApi/doctor/account/"+doctorId;
        LogUtils.i(url);
        BankUpdateRes4Json dsr;
        try{
            String response= RequestUtil.getRequest(url,false);
            LogUtils.i(response);
            Gson gson = new Gson();
            dsr= gson.fromJson(response, new TypeToken<BankUpdateRes4Json>(){}.getType());
            // Gson returns null for an empty body, and that case is mapped here to a server-error
            // response instead of being passed on as null.
            if(dsr == null){
                dsr = new BankUpdateRes4Json(false,"请求服务器异常！");
            }
        }catch (Exception e){
            dsr=new BankUpdateRes4Json(false,"请求失败！");
            e.printStackTrace();
        }

        return dsr;
    }

    /**
     * 根据医生和银行卡ID删除持卡信息
     * @param doctId
     * @param bankId
     * @return
     */
    public BaseBeanMy deleteBankByDoctId(String doctId, String bankId){

        String url="http://203.0.113.10/mhealth/dhccApi/doctor/deleteAccount/"+doctId+"/"+bankId;
        BaseBeanMy dsr;
        try{
            // The POST carries no form body; both ids travel only in the URL path.
            String response= RequestUtil.postForm(url,null,false);
                Log.d("url",response);
            Gson gson = new Gson();
            dsr= gson.fromJson(response, new TypeToken<BaseBeanMy>(){}.getType());
            if(dsr == null){
                dsr = new BaseBeanMy(false,"请求服务器异常！");
            }
        }catch (Exception e){
            dsr=new BaseBeanMy(false,"请求失败！");
            e.printStackTrace();
        }
        return dsr;
    }

    /**
     * 设置默认银行卡
     * @param doctId
     * @param bankId
     * @return
     */
    public BaseBeanMy setDefaultBank(String doctId, String bankId){

        // This has the same flow as deleteBankByDoctId; only the endpoint differs.
        String url="http://203.0.113.10/mhealth/dhccApi/doctor/defaultAccount/"+doctId+"/"+bankId;
        BaseBeanMy dsr;
        try{
            String response= RequestUtil.postForm(url,null,false);
            Log.d("url",response);
            Gson gson = new Gson();
            dsr= gson.fromJson(response, new TypeToken<BaseBeanMy>(){}.getType());
            if(dsr == null){
                dsr = new BaseBeanMy(false,"请求服务器异常！");
            }
        }catch (Exception e){
            dsr=new BaseBeanMy(false,"请求失败！");
            e.printStackTrace();
        }
        return dsr;
    }
    /**
     * 加载所有银行列表
     * @return
     */
    public QueryBankListRes4Json listBankManage(){

        // The URL takes no arguments, so the bank list is the same for every doctor.
        String url="http://203.0.113.10/mhealth/dhccApi/doctor/banks";
        QueryBankListRes4Json dsr ;
        try{
            String response= RequestUtil.getRequest(url,false);
            Log.d("url",response);
            Gson gson = new Gson();
            dsr= gson.fromJson(response, new TypeToken<QueryBankListRes4Json>(){}.getType());
            if(dsr==null){
                dsr = new QueryBankListRes4Json(false,"请求服务器异常！");
            }

        }catch (Exception e){
            dsr = new QueryBankListRes4Json(false,"请求失败！");
            e.printStackTrace();
        }

        return dsr;
    }
    /**
     * 新增或编辑银行信息
     * @param doctId
     * @param id
     * @param bankCardNo
     * @param accountName
     * @param accountSubName
     * @param bank
     * @param idCard
     * @param defaultFlag
     * @return
     */
    public BankUpdateRes4Json addNewBank(String doctId, String id, String bankCardNo,String accountName,
                                         String accountSubName,String bank,String idCard,String defaultFlag){
        String url="http://203.0.113.10/mhealth/dhccApi/doctor/updateAccount/%s?id=%s&bankCardNo=%s&accountName=%s&accountSubName=%s&bank=%s&idCard=%s&defaultFlag=%s";
        // Only accountName and accountSubName pass through Uri.encode. Every other argument is
        // inserted as given, so those values must already be safe to place in a query string.
        url = String.format(url, doctId,id,bankCardNo,Uri.encode(accountName),Uri.encode(accountSubName),bank,idCard,defaultFlag);
        BankUpdateRes4Json dsr;
        try{
            // Only the text before '?' is logged, for example ".../updateAccount/12", which keeps
            // the card, name and id-card values out of the log. The template's own '?' means
            // indexOf never returns -1 here.
            Log.d("msg", url.substring(0, url.indexOf('?')));
            String response= RequestUtil.postForm(url, null, false);
            Log.d("msg", response);
            Gson gson = new Gson();
            dsr= gson.fromJson(response, new TypeToken<BankUpdateRes4Json>(){}.getType());
            if(dsr == null){
                dsr = new BankUpdateRes4Json(false,"请求服务器异常！");
            }
        }catch (Exception e){
            dsr=new BankUpdateRes4Json(false,"请求失败！");
            e.printStackTrace();
        }
        return dsr;
    }
}
