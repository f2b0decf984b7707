package com.ld.wifi.dashcam.download;

/**
 * Two choices: start only new tasks, or also resume older unfinished ones.
 */
public enum ResumeMode {
    ONLY_NEW_TASK,           // 仅创建新任务
    NEW_TASK_AND_RESUME_OLD  // 新任务 + 恢复旧任务
}
