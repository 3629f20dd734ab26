package com.enterprise.wxl.consult.entity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.util.FileStorage;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：咨询条件模型，含疾病类型和症状，单例
 */
public class ConfigEntity{
    private HashMap<Integer, String> mIllness;//id - name 的映射
    private HashMap<Integer, String> mSymptoms;//id - name 的映射
    private List<IllnessEntity> mIllnessEntities;//疾病
    private long mQuestionTime;
    private Context mContext;
    public static ConfigEntity instance;
    private FileStorage mFileUtil;

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity. Loads config.txt at once.
     */
    private ConfigEntity(Context context){
        mContext = context.getApplicationContext();
        mFileUtil = new FileStorage(mContext);
        initData(null);
    }
    /**
     * 唯一获取方式
     */
    public static ConfigEntity getInstance(Context context){
        if(instance ==null){
            instance = new ConfigEntity(context);
        }
        return instance;
    }
    /**
     * A null argument means reload from config.txt; any other string is parsed as given.
     */
    private void initData(String jsonData){
        if(jsonData==null) {
            String data = mFileUtil.readFileText("config.txt");
            parseData(data);
        }else{
            parseData(jsonData);
        }
    }
    /**
     * If the text does not parse to a JSON object, every field keeps its earlier value. A missing
     * typeList, symptomlist or questionTime key leaves that value as it was, while a present list
     * key rebuilds its map from scratch. With duplicate ids, the later entry's name wins.
     */
    private void parseData(String data){
        JSONObject jsonObject = JSON.parseObject(data);
        if(jsonObject!=null){
            if(jsonObject.containsKey("typeList")){
                String typeString = jsonObject.getString("typeList");
                mIllnessEntities = JSON.parseArray(typeString, IllnessEntity.class);
                mIllness = new HashMap<Integer, String>();
                for(IllnessEntity entity:mIllnessEntities){
                    mIllness.put(entity.getId(), entity.getName());
                }
            }
            if(jsonObject.containsKey("symptomlist")){
                String symptomString = jsonObject.getString("symptomlist");
                List<SymptomEntity> symptomList = JSON.parseArray(symptomString, SymptomEntity.class);
                mSymptoms = new HashMap<Integer, String>();
                for(SymptomEntity entity:symptomList){
                    mSymptoms.put(entity.getSymptomId(), entity.getSymptomName());
                }
            }
            if(jsonObject.containsKey("questionTime")){
                mQuestionTime = jsonObject.getLongValue("questionTime");
            }
        }
    }
    /**
     * Returns the stored list itself, or null when no typeList has been parsed yet.
     */
    public List<IllnessEntity> getIllnessList(){
        return mIllnessEntities;
    }
    public HashMap<Integer,String> getIllnessMap(){
        return mIllness;
    }
    public long getQuestionTime() {
        return mQuestionTime;
    }
    /**
     * Writes the file first so the next cold start reads the same data, then re-parses the string
     * in memory.
     */
    public void updateData(String jsonData){
        mFileUtil.writeFileText("config.txt",jsonData);
        initData(jsonData);
    }
}
