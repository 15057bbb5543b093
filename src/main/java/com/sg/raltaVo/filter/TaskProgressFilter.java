/*
 * Accepts only task-progress entities whose task id is in a comma-separated list, such as
 * "3,7,12", given when the filter is configured.
 */
package com.sg.raltaVo.filter;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;

public class TaskProgressFilter implements DataRefreshManager.DataFilter{

    private int[] taskIds;

    public TaskProgressFilter(String taskIds) {
        String[] ids = taskIds.split(",");
        this.taskIds = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id must be integer text with no spaces, or parseInt throws.
            this.taskIds[i] = Integer.parseInt(ids[i]);
        }
    }

    @Override
    public boolean accept(EntityHandle handle) {
        // Any non-UserTaskProgress entity causes a ClassCastException; DataRefresh.accept checks
        // the class before calling this.
        UserTaskProgress progress = (UserTaskProgress) handle;
        boolean accept = false;
        for (int taskId : taskIds) {
            if (progress.getTaskId()==taskId) {
                accept = true;
                break;
            }
        }
        return accept;
    }


}
