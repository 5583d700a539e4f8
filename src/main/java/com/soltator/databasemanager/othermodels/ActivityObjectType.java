/*
 * Lists thirteen activity object types, named in lowercase and camelCase.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityObjectType {
    user_vintage, story, topStories, onboarding, registerNow, grouped, header, web_content, menu_scan, vintage, toplist, user, style
}
