package com.calleto.reminders.model;

import java.io.Serializable;

/**
 * One photo of a contract, deposit, invoice, collection or review record. Photos from the server
 * come in the reply lists with filePath (relative to the base URL) and lastUpdateTime; the client
 * sets isWeb itself: "1" for a server photo, "0" for a local file that is not uploaded yet.
 */
public class PhotoFile implements Serializable {

    public String filePath;//图片路径
    public String lastUpdateTime;//最近修改时间
    public String isWeb;//是否网络图片，"1"网络，"0"本地

    public PhotoFile(String filePath, String lastUpdateTime, String isWeb) {
        this.filePath = filePath;
        this.lastUpdateTime = lastUpdateTime;
        this.isWeb = isWeb;
    }
}
