/*
 * Keeps a list of activities so they can all be finished at once, after which the process is
 * ended. Activities must register through addActivity on the single instance returned by
 * getInstance.
 */
package com.ht.kdc;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动退出管理
 */
public class ExitApplication extends Application {
	    private List activities = new ArrayList();  
	    private static ExitApplication instance;  
	      
	    private ExitApplication(){}  
	      
	    //单例模式中获取唯一的ExitApplication实例  
	    public static ExitApplication getInstance(){  
	        if(null == instance) {
	            instance = new ExitApplication();  
	        }  
	        return instance;  
	          
	    }  

	    //添加Activity到容器中  
	    public void addActivity(Activity activity)  {
	        // Duplicates are not checked, so an activity added twice is finished twice.
	        activities.add(activity);  
	    }

	    /**
	     * Drops the stored references without finishing any activity.
	     */
	    public void clearActivities(){
	    	activities.clear();
	    }
	    
	    //遍历所有Activity并finish  
	    public void exitAll(){  
	        for(Iterator it = activities.iterator(); it.hasNext();){  
	            ((Activity) it.next()).finish();  
	        }  
	        // exitAll does not return normally, because the process ends here after finish has
	        // been called on each stored activity.
	        System.exit(0); 
	    }  
}
