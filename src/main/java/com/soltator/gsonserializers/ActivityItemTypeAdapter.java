/*
 * Turns one activity-feed JSON element into an ActivityItem and parses its "object" payload into a
 * concrete type. The common fields are read first through ActivityItemBase. The payload class is
 * then chosen from object_type, or from the verb when object_type is null. In most branches
 * object_id is taken from the parsed payload only when the JSON left it at 0, but the style
 * branches always overwrite it. Two branches also touch shared state: toplists go into
 * TopListStore, and user-vintage payloads read the local UserVintage table for the current user.
 */
package com.soltator.gsonserializers;

import app.database.DaoOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.CoreApplication;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.DorvoTroBackend;

import java.lang.reflect.Type;

import app.support2.TopListStore;

import json.JsonObjectReader;

public class ActivityItemTypeAdapter implements JsonDeserializer<ActivityItem> {

    @Override
    public ActivityItem deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        // The element is read as ActivityItemBase, not ActivityItem, so the context does not route
        // back into this deserializer and recurse forever.
        ActivityItemBase wrapper = context.deserialize(json, ActivityItemBase.class);
        ActivityItem item = new ActivityItem(wrapper);
        // A subject_id of 0 counts as absent; it is then taken from the nested subject, if the
        // JSON has one.
        if (wrapper.subject_id == 0 && wrapper.subject != null) {
            item.subject_id = wrapper.subject.getId();
        }

        if (item.object_type != null) {
            // There is no default branch, so an object type not listed here leaves the object
            // unset and object_id as it came in.
            switch (item.object_type) {
                case menu_scan:
                    // The payload is parsed as the full menu-scan class but held through its basic
                    // supertype.
                    MenuScanBasic menuScan = JsonObjectReader.readObject(json, "object", context, MenuScanFull.class);
                    item.setObject(menuScan);
                    // An explicit id in the JSON wins over the payload's; for example, object_id 0
                    // with a payload id of 42 ends as 42, while object_id 7 stays 7.
                    if (item.object_id == 0) {
                        item.object_id = menuScan.getId();
                    }
                    break;
                case vintage:
                    Vintage vintage = JsonObjectReader.readObject(json, "object", context, VintageBackend.class);
                    item.setObject(vintage);
                    if (item.object_id == 0) {
                        item.object_id = vintage.getId();
                    }
                    break;
                case toplist:
                    TopListBackend topList = JsonObjectReader.readObject(json, "object", context, TopListBackend.class);
                    // The toplist is passed to TopListStore before it is attached to the item, so
                    // the store already has it when the item is returned.
                    TopListStore.store(topList);

                    item.setObject(topList);
                    if (item.object_id == 0) {
                        item.object_id = topList.getId();
                    }
                    break;
                case user:
                    // Only the followed and recommended verbs parse a user payload here; for any
                    // other verb the item keeps no object.
                    if (item.verb == ActivityVerb.followed || item.verb == ActivityVerb.recommended) {
                        User user = JsonObjectReader.readObject(json, "object", context, UserBackend.class);
                        item.setObject(user);
                        if (item.object_id == 0) {
                            item.object_id = user.getId();
                        }
                    }
                    break;
                case web_content:

                    WebContent webContent = JsonObjectReader.readObject(json, "object", context, WebContent.class);
                    item.setObject(webContent);
                    if (item.object_id == 0) {
                        item.object_id = webContent.getId();
                    }
                    break;
                case user_vintage:
                    UserVintageBackend userVintage = JsonObjectReader.readObject(json, "object", context, UserVintageBackend.class);
                    // Looks up the stored row for the session's user (CoreApplication.getUserId())
                    // and the payload vintage's id.
                    QueryBuilder<UserVintage> uvQueryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    uvQueryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(userVintage.vintage.getId()));
                    // With limit(1), unique() sees at most one row, so it returns that row or null
                    // instead of failing on several matches.
                    uvQueryBuilder.limit(1);
                    UserVintage uv = uvQueryBuilder.unique();
                    if (uv != null) {
                        // The locally stored wishlisted_at replaces the server's value; with no
                        // local row, the server's value stays.
                        userVintage.setWishlisted_at(uv.getWishlisted_at());
                    }
                    item.setObject(userVintage);
                    if (item.object_id == 0) {
                        item.object_id = userVintage.getId();
                    }
                    break;
                case style:
                    // A leveled_up style payload is a user-style record, and object_id is always
                    // overwritten with its local id, even when the JSON gave one.
                    if (item.verb == ActivityVerb.leveled_up) {
                        UserDorvoTroBackend uws = JsonObjectReader.readObject(json, "object", context, UserDorvoTroBackend.class);
                        item.object_id = uws.getLocal_id(); // Set the object id from the UserDorvoTro

                        item.setObject(uws);
                    } else if (item.verb == ActivityVerb.reviewed || item.verb == ActivityVerb.recommended) {
                        DorvoTro ws = JsonObjectReader.readObject(json, "object", context, DorvoTroBackend.class);
                        item.object_id = ws.getId();
                        item.setObject(ws);
                    }
                    break;
                case story:

                    StoryBackend story = JsonObjectReader.readObject(json, "object", context, StoryBackend.class);
                    item.setObject(story);
                    if (item.object_id == 0) {
                        // Story exposes its id as a public field rather than a getter.
                        item.object_id = story.id;
                    }
                    break;
            }
        } else if (item.verb == ActivityVerb.joined) {
            User user = JsonObjectReader.readObject(json, "object", context, UserBackend.class);
            item.setObject(user);
            if (item.object_id == 0) {
                item.object_id = user.getId();
            }
        } else if (item.verb == ActivityVerb.upgraded) {
            DorvoTro dorvoTro = JsonObjectReader.readObject(json, "object", context, DorvoTroBackend.class);
            item.setObject(dorvoTro);
            if (item.object_id == 0) {
                item.object_id = dorvoTro.getId();
            }
        }

        // The item is returned even when no branch parsed a payload, so callers may get a null
        // object.
        return item;
    }
}
