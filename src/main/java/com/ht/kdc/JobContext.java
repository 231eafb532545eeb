package com.ht.kdc;

import java.io.Serializable;

/**
 * The session carried from screen to screen in the intent extras. The root folder holds the job
 * folders, the scripts folder, the shared info file and the history file; a job folder is the
 * script's name up to its last dot.
 */
public class JobContext implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rootPath;

    // Speaker details
    String speakerName, gender, age, province, city, accent, nation, language;
    String mobileModel, mobileType, mobileNumber, qqNumber, alipayNumber, env, status;
    int sessionId, scriptCount, recordCount;
    boolean verified;

    // Recording settings
    int sampleRate, bitsPerSample, nextDelay, sleepDelay;
    boolean qualityCheckEnabled;

    // The job being recorded: its script, its folder and the block shown
    String recordName, basePath;
    int scriptIndex;

    // The job picked for upload
    String jobFileName;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getScriptsDir() {
        return rootPath + "scripts/";
    }

    /** Encoded speaker records of every job, appended one after another. */
    public String getInfoFile() {
        return rootPath + "info";
    }

    /** The recording screen's settings and current block, read back by the resume branch. */
    public String getHistoryFile() {
        return rootPath + "history";
    }
}
