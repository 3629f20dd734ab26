package com.enterprise.consult.chat;

/**
 * 录音结束回调
 */
public interface VoiceRecordCallback {
	/**
	 *
	 * @param fileName 语音文件路径
	 * @param seconds 语音长度
	 */
	void onRecordComplete(String fileName,int seconds);
	void onRecordStart();
	/**
	 * The countdown timer calls this when time runs out, before onRecordComplete.
	 */
	void onRecordStop();
}
