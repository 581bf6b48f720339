/*
 * Persists account fields, a push alias, search keywords, delivery addresses, push messages, a car
 * archive and a first-launch flag into several private SharedPreferences files. Lists and objects
 * are stored as JSON strings, written with JSONArray or Gson and read back with Gson, so each
 * read-modify-write method loads the whole list through its getter, edits it in memory and writes
 * the full string back with commit. The static mUser field caches the signed-in user: saveUser
 * sets it, getUser fills it lazily from the account file, and logout nulls it while wiping the
 * account, address, push-message, car-archive and alias files. The hot and history keyword lists
 * share one file, and a saved timestamp bounds how long the hot list is returned.
 */
package com.lanletix.chezhiyin.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 保存一些数据到sp中
 */
public class SharedPreferencesTool {
    /**
     * File holding the account fields; the keys that follow are the ones saveUser writes and
     * setUser reads, except SP_KEY_ALIAS, which saveAlias writes into the SP_NAME_ALIAS file
     * instead.
     */
    public static final String SP_NAME_ACCOUNT = "sp_name_account";
    public static final String SP_KEY_USERNAME = "sp_key_username";
    public static final String SP_KEY_PHONE = "sp_key_phone";
    public static final String SP_KEY_USERID = "sp_key_userid";
    public static final String SP_KEY_ALIAS = "sp_key_alias";
    public static final String SP_KEY_MONEY = "sp_key_money";
    public static final String SP_KEY_NAME = "sp_key_name";
    public static final String SP_KEY_PASSWORD = "sp_key_password";
    public static final String SP_KEY_SCORE = "sp_key_score";
    public static final String SP_KEY_SLAT = "sp_key_slat";
    public static final String SP_KEY_Z_S_J_F = "sp_key_z_s_j_f";
    public static final String SP_KEY_X_C_J_F = "sp_key_x_c_j_f";
    public static final String SP_KEY_H_Y_J_F = "sp_key_h_y_j_f";
    public static final String SP_KEY_T_X = "sp_key_t_x";
    public static final String SP_KEY_AVATAR = "sp_key_avatar";
    public static final String SP_KEY_AGE = "sp_key_age";
    public static final String SP_KEY_SEX = "sp_key_sex";
    public static final String SP_KEY_UPDATE = "sp_key_update";
    public static final String SP_KEY_PUSH = "sp_key_push";
    public static final String SP_KEY_GENDER = "sp_key_gender";
    public static final String SP_KEY_NICK = "sp_key_nick";
    public static final String SP_KEY_GROUP_ID = "sp_key_group_id";

    /**
     * File and key for the single car archive object stored as Gson JSON by saveCarArchive.
     */
    public static final String SP_NAME_CAR_ARCHIVE = "sp_name_car_archive";
    public static final String SP_KEY_CAR_ARCHIVE = "sp_key_car_archive";
    public static final String SP_NAME_ALIAS = "sp_name_alias";
    public static final String SP_NAME_CAR_INFO = "sp_name_car_info";
    /**
     * This one file holds three keys: the hot keyword list, the history keyword list and the
     * hot-list save timestamp, so writers here must not clear it.
     */
    public static final String SP_NAME_HOT_KEYWORDS = "sp_name_hot_keywords";
    public static final String SP_NAME_ADDRESS = "sp_name_address";
    public static final String SP_KEY_ADDRESS = "sp_key_address";
    public static final String SP_KEY_HOT_KEYWORDS = "sp_key_hot_keywords";
    public static final String SP_KEY_HISTORY_KEYWORDS = "sp_key_history_keywords";
    public static final String SP_KEY_SAVE_HOT_KEYWORDS_DATE = "sp_key_save_hot_keywords_date";
    public static final String SP_KEY_CHEPAI = "sp_key_chepai";
    public static final String SP_KEY_CAR_ID = "sp_key_car_id";
    public static final String SP_KEY_GUESS_CODE = "sp_key_guess_code";
    public static final String SP_NAME_PUSH_MESSAGE = "sp_name_push_message";
    public static final String SP_KEY_PUSH_MESSAGE = "sp_key_push_message";
    /**
     * Cached signed-in user, shared by every static method; null means either not yet loaded or no
     * user stored.
     */
    public static User mUser;

    /**
     * A null user is ignored and leaves both the file and the cache as they were. Every field goes
     * into one editor and one commit, then the cache is replaced so getUser returns this same
     * object without rereading the file.
     */
    public static void saveUser(Context context, User user) {
        if (user != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SP_NAME_ACCOUNT, Context.MODE_PRIVATE).edit();
            editor.putString(SP_KEY_USERNAME, user.getUsername());
            editor.putString(SP_KEY_PHONE, user.getPhone());
            // The uid is stored with putInt because setUser reads it with getInt; storing it as a
            // string would make that read throw ClassCastException.
            editor.putInt(SP_KEY_USERID, user.getUid());
            editor.putString(SP_KEY_MONEY, user.getMoney());
            editor.putString(SP_KEY_SCORE, user.getScore());
            editor.putString(SP_KEY_PASSWORD, user.getPassword());
            editor.putString(SP_KEY_SLAT, user.getSalt());
            editor.putString(SP_KEY_AVATAR, user.getAvatar());
            editor.putString(SP_KEY_NAME, user.getName());
            editor.putString(SP_KEY_X_C_J_F, user.getXichejifen());
            editor.putString(SP_KEY_H_Y_J_F, user.getHuiyuanjifen());
            editor.putString(SP_KEY_Z_S_J_F, user.getZuanshijifen());
            editor.putString(SP_KEY_T_X, user.getTouxiang());
            editor.putString(SP_KEY_AGE, user.getNianling());
            editor.putString(SP_KEY_SEX, user.getXingbie());
            editor.putString(SP_KEY_UPDATE, user.getZidongshengji());
            editor.putString(SP_KEY_PUSH, user.getXiaoxituisong());
            editor.putString(SP_KEY_GROUP_ID, user.getGroupid());
            editor.commit();
            mUser = user;
        }

    }

    /**
     * Loads the cache lazily; when the stored data does not describe a user, mUser stays null, so
     * each later call rereads the file and returns null again.
     */
    public static User getUser(Context context) {
        if (mUser == null) {
            setUser(context);
        }
        Log.d("TAG", "------getUser------>user=" + mUser);
        return mUser;
    }

    /**
     * Reads every account key with defaults of -1 for the uid and an empty string for the rest, so
     * missing keys never throw.
     */
    private static void setUser(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ACCOUNT, Context.MODE_PRIVATE);
        int userId = preferences.getInt(SharedPreferencesTool.SP_KEY_USERID, -1);
        String username = preferences.getString(SharedPreferencesTool.SP_KEY_USERNAME, "");
        String phone = preferences.getString(SharedPreferencesTool.SP_KEY_PHONE, "");
        String money = preferences.getString(SharedPreferencesTool.SP_KEY_MONEY, "");
        String score = preferences.getString(SharedPreferencesTool.SP_KEY_SCORE, "");
        String password = preferences.getString(SharedPreferencesTool.SP_KEY_PASSWORD, "");
        String salt = preferences.getString(SharedPreferencesTool.SP_KEY_SLAT, "");
        String avatar = preferences.getString(SharedPreferencesTool.SP_KEY_AVATAR, "");
        String name = preferences.getString(SharedPreferencesTool.SP_KEY_NAME, "");
        String touxiang = preferences.getString(SharedPreferencesTool.SP_KEY_T_X, "");
        String huiyuanjifen = preferences.getString(SharedPreferencesTool.SP_KEY_H_Y_J_F, "");
        String xichejifen = preferences.getString(SharedPreferencesTool.SP_KEY_X_C_J_F, "");
        String zuanshijifen = preferences.getString(SharedPreferencesTool.SP_KEY_Z_S_J_F, "");
        String nianling = preferences.getString(SharedPreferencesTool.SP_KEY_AGE, "");
        String xingbie = preferences.getString(SharedPreferencesTool.SP_KEY_SEX, "");
        String zidongshengji = preferences.getString(SharedPreferencesTool.SP_KEY_UPDATE, "");
        String xiaoxituisong = preferences.getString(SharedPreferencesTool.SP_KEY_PUSH, "");
        String groupid = preferences.getString(SharedPreferencesTool.SP_KEY_GROUP_ID, "");
        Log.d("TAG", "------setUser------>uid=" + userId + "   userName=" + username);
        // A user is rebuilt only when both a uid and a username are present. For example uid 12
        // with username "" yields null, as does the state logout leaves behind with uid -1.
        if (userId != -1 && !TextUtils.isEmpty(username)) {
            mUser = new User();
            mUser.setPhone(phone);
            mUser.setUsername(username);
            mUser.setUid(userId);
            mUser.setMoney(money);
            mUser.setScore(score);
            mUser.setPassword(password);
            mUser.setSalt(salt);
            mUser.setAvatar(avatar);
            mUser.setName(name);

            mUser.setZuanshijifen(zuanshijifen);
            mUser.setHuiyuanjifen(huiyuanjifen);
            mUser.setXichejifen(xichejifen);
            mUser.setTouxiang(touxiang);
            mUser.setXingbie(xingbie);

            mUser.setNianling(nianling);
            mUser.setXiaoxituisong(xiaoxituisong);
            mUser.setZidongshengji(zidongshengji);
            mUser.setGroupid(groupid);
        }else{
            mUser=null;
        }
    }

    public static void saveAlias(Context context, String alias) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ALIAS,
                        Context.MODE_PRIVATE).edit();
        editor.putString(SharedPreferencesTool.SP_KEY_ALIAS, alias);
        editor.commit();
    }

    /**
     * Returns an empty string when no alias has been saved or after deleteAlias.
     */
    public static String getAlias(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ALIAS,
                        Context.MODE_PRIVATE);
        return preferences.getString(SharedPreferencesTool.SP_KEY_ALIAS, "");
    }

    /**
     * SharedPreferences applies clear first on commit no matter where it was called, so the file
     * is emptied and then the alias key is written back as an empty string.
     */
    public static void deleteAlias(Context context){
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ALIAS,
                        Context.MODE_PRIVATE).edit();
        editor.putString(SharedPreferencesTool.SP_KEY_ALIAS, "");
        editor.clear();
        editor.commit();
    }

    /**
     * Because the editor's clear runs before its puts on commit, the account file ends up holding
     * only the blank values and uid -1 written here, which setUser reads as no user.
     */
    public static void logout(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ACCOUNT, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_USERNAME, "");
        editor.putString(SP_KEY_PHONE, "");
        editor.putInt(SP_KEY_USERID, -1);
        editor.putString(SP_KEY_MONEY, "");
        editor.putString(SP_KEY_SCORE, "");
        editor.putString(SP_KEY_PASSWORD, "");
        editor.putString(SP_KEY_SLAT, "");
        editor.putString(SP_KEY_AVATAR, "");
        editor.putString(SP_KEY_NAME, "");


        editor.putString(SP_KEY_T_X, "");
        editor.putString(SP_KEY_H_Y_J_F, "");
        editor.putString(SP_KEY_Z_S_J_F, "");
        editor.putString(SP_KEY_X_C_J_F, "");
        editor.putString(SP_KEY_AGE, "");
        editor.putString(SP_KEY_SEX, "");
        editor.putString(SP_KEY_UPDATE, "");
        editor.putString(SP_KEY_PUSH, "");
        editor.putString(SP_KEY_GROUP_ID, "");
        // Dropping the cache forces the next getUser to reread the now blank file and return null.
        mUser = null;
        editor.clear();
        editor.commit();

        // Address, push-message and car-archive files are emptied so their getters return empty
        // lists or null for whoever signs in next.
        SharedPreferences.Editor addressEditor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ADDRESS, Context.MODE_PRIVATE).edit();
        addressEditor.clear();
        addressEditor.commit();
        SharedPreferences.Editor pushEditor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_PUSH_MESSAGE, Context.MODE_PRIVATE).edit();
        pushEditor.clear();
        pushEditor.commit();
        SharedPreferences.Editor carEditor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_CAR_ARCHIVE, Context.MODE_PRIVATE).edit();
        carEditor.clear();
        carEditor.commit();
        // The keyword file and the first-start file are not touched, so search history, the hot
        // list and the first-launch flag survive logout.
        deleteAlias(context);
    }

    /**
     * A null or empty list is ignored, so the previous cache and its timestamp stay in place.
     */
    public static void saveHotKeywords(Context context, List<String> keywordsList) {
        if (keywordsList != null && keywordsList.size() > 0) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SharedPreferencesTool.SP_NAME_HOT_KEYWORDS,
                            Context.MODE_PRIVATE).edit();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < keywordsList.size(); i++) {
                try {
                    // Putting at index i keeps the list order; a failing put is only printed and
                    // the loop moves on to the next keyword.
                    jsonArray.put(i, keywordsList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            editor.putString(SharedPreferencesTool.SP_KEY_HOT_KEYWORDS, jsonArray.toString());
            editor.commit();
            // The timestamp is written in its own commit after the list, which restarts the
            // one-day window.
            setSaveHotKeywordsDate(context);
        }
    }

    public static List<String> getHotKeywords(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_HOT_KEYWORDS,
                        Context.MODE_PRIVATE);
        String date = preferences.getString(SP_KEY_SAVE_HOT_KEYWORDS_DATE, "");
        if (!TextUtils.isEmpty(date)) {
            // The timestamp is stored as a string of epoch milliseconds by setSaveHotKeywordsDate,
            // so it is parsed back here.
            long lastTimeMillis = Long.parseLong(date);
            long currentTimeMillis = System.currentTimeMillis();
            long time = currentTimeMillis - lastTimeMillis;
            // Converted to seconds for the window check. Saved 3,600,000 ms ago gives 3600 s,
            // inside 86400, so the list is returned; 90,000 s gives an empty list. The time > 0
            // check also rejects a save less than a second old or a clock set before the saved
            // time.
            time = time / 1000;
            // cached hot keywords are only valid for one day
            if (time > 0 && time < 24 * 60 * 60) {
                String result = preferences.getString(SharedPreferencesTool.SP_KEY_HOT_KEYWORDS, "");
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(result)) {
                    // The anonymous TypeToken subclass keeps the generic type so Gson builds an
                    // ArrayList of strings from the array JSONArray wrote.
                    return gson.fromJson(result, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
            }
        }
        // Reached when there is no timestamp, the window check fails, or no list is stored; a new
        // mutable list is returned each time.
        return new ArrayList<>();
    }

    /**
     * Shared timestamp for the hot-keyword cache. Only saving hot keywords calls this, so the
     * one-day window starts from the last hot-keyword save.
     */
    private static void setSaveHotKeywordsDate(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_HOT_KEYWORDS,
                        Context.MODE_PRIVATE).edit();
        // Stored as a string because getHotKeywords reads it with getString; a putLong here would
        // make that read throw ClassCastException.
        editor.putString(SharedPreferencesTool.SP_KEY_SAVE_HOT_KEYWORDS_DATE, String.valueOf(System.currentTimeMillis()));
        editor.commit();
    }

    /**
     * Keeps a most-recent-first list without duplicates, capped at ten. With history [a, b, c],
     * saving "b" gives [b, a, c]; saving "d" gives [d, a, b, c]. Empty or null keywords are
     * ignored.
     */
    public static void saveHistoryKeywords(Context context, String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SharedPreferencesTool.SP_NAME_HOT_KEYWORDS,
                            Context.MODE_PRIVATE).edit();
            JSONArray jsonArray = new JSONArray();
            // The current list is loaded first so the whole array can be rewritten; the getter
            // returns a mutable ArrayList, which the remove and add below rely on.
            List<String> keywordsList = getHistoryKeywords(context);
            if (keywordsList.contains(keywords)) {
                keywordsList.remove(keywords);
            }
            keywordsList.add(0, keywords);
            // Trims from the end, so when an eleventh entry is inserted the oldest one is dropped.
            int size = 10;
            while (keywordsList.size() > size) {
                keywordsList.remove(keywordsList.size() - 1);
            }
            for (int i = 0; i < keywordsList.size(); i++) {
                try {
                    jsonArray.put(i, keywordsList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the history key is replaced; no clear is called, so the hot list and its
            // timestamp in the same file stay intact.
            editor.putString(SharedPreferencesTool.SP_KEY_HISTORY_KEYWORDS, jsonArray.toString());
            editor.commit();
        }
    }

    /**
     * Unlike the hot list, history has no expiry and is returned whenever stored.
     */
    public static List<String> getHistoryKeywords(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_HOT_KEYWORDS,
                        Context.MODE_PRIVATE);
        String result = preferences.getString(SharedPreferencesTool.SP_KEY_HISTORY_KEYWORDS, "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(result)) {
            return gson.fromJson(result, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Returns a freshly parsed list each call, or a new empty list when nothing is stored, so
     * changes to the returned objects persist only if they are saved back.
     */
    public static List<Address> getAddressList(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ADDRESS,
                        Context.MODE_PRIVATE);
        String addressResult = preferences.getString(SharedPreferencesTool.SP_KEY_ADDRESS, "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(addressResult)) {
            return gson.fromJson(addressResult, new TypeToken<ArrayList<Address>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Updates the entry whose id matches, or inserts the address at the front with a fresh id.
     * Only one address should carry the default flag, so a default incoming address clears the
     * flag on every stored entry.
     */
    public static void saveAddress(Context context, Address address) {
        if (address != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ADDRESS,
                            Context.MODE_PRIVATE).edit();
            // Loads the stored list so the edit can be applied and the whole list rewritten.
            List<Address> addressList = getAddressList(context);
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
            boolean isExist = false;
            if (address.isDefault()) {
                for (Address other : addressList) {
                    if (other != null) {
                        other.setDefault(false);
                    }
                }
            }
            // Stops at the first entry whose id matches; entries with a null or empty id are
            // skipped and can never be updated through this path.
            for (Address addr : addressList) {
                if (addr != null) {
                    if (address.isDefault()) {
                        addr.setDefault(false);
                    }
                    if(!TextUtils.isEmpty(addr.getId())){
                        // The stored id is the receiver, so an incoming address with a null id
                        // simply matches nothing and is inserted as new.
                        if (addr.getId().equals(address.getId())) {
                            isExist = true;
                            addr.setName(address.getName());
                            addr.setPhone(address.getPhone());

                            // The matched entry takes the incoming default flag, after every entry
                            // has already been cleared when that flag is true.
                            addr.setDefault(address.isDefault());
                            addr.setCity(address.getCity());
                            addr.setStreet(address.getStreet());
                            addr.setAddress(address.getAddress());
                            Gson gson = new Gson();
                            // The write happens inside the loop only on a match; the insert branch
                            // below handles every other case.
                            editor.putString(SP_KEY_ADDRESS, gson.toJson(addressList));
                            editor.commit();
                            break;
                        }
                    }
                }
            }
            if (!isExist) {
                // The first address saved into an empty list is always made default, whatever flag
                // it came with.
                if (addressList.size() < 1) {
                    address.setDefault(true);
                }
                // A new id from the current millisecond overwrites any id the caller set. For
                // example an empty list plus an address with default false is stored as a single
                // default entry with a fresh id.
                address.setId(String.valueOf(System.currentTimeMillis()));
                addressList.add(0, address);
                Gson gson = new Gson();
                editor.putString(SP_KEY_ADDRESS, gson.toJson(addressList));
                editor.commit();
            }
        }
    }

    /**
     * Replaces the stored list wholesale with no default-flag handling; a null list is ignored,
     * and an empty list is written as an empty JSON array.
     */
    public static void saveAddressList(Context context, List<Address> allAddressList) {
        if (allAddressList != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ADDRESS,
                            Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            editor.putString(SP_KEY_ADDRESS, gson.toJson(allAddressList));
            editor.commit();
        }
    }

    /**
     * Returns the first entry flagged default in stored order, or null when none is flagged or no
     * list is stored.
     */
    public static Address getDefaultAddress(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_ADDRESS,
                        Context.MODE_PRIVATE);
        String addressResult = preferences.getString(SharedPreferencesTool.SP_KEY_ADDRESS, "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(addressResult)) {
            List<Address> addressList = gson.fromJson(addressResult, new TypeToken<ArrayList<Address>>() {
            }.getType());
            for (Address address : addressList) {
                if (address != null) {
                    if (address.isDefault()) {
                        return address;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Prepends the message so the list stays newest first; messages with the same id are not
     * merged, so saving one twice stores two entries.
     */
    public static void savePushMessage(MiPushMessageContent pushMessageContent, Context context) {
        if (pushMessageContent != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(SharedPreferencesTool.SP_NAME_PUSH_MESSAGE,
                            Context.MODE_PRIVATE).edit();
            List<MiPushMessageContent> pushMessageContentList = getPushMessageList(context);
            if (pushMessageContentList == null) {
                pushMessageContentList = new ArrayList<>();
            }
            pushMessageContentList.add(0, pushMessageContent);
            Gson gson = new Gson();
            // Clearing drops every key in this file before the single list key is written back on
            // commit.
            editor.clear();
            editor.putString(SP_KEY_PUSH_MESSAGE, gson.toJson(pushMessageContentList));
            editor.commit();
        }
    }

    /**
     * Removes the first message whose id matches; when none matches, the unchanged list is still
     * written back.
     */
    public static void deletePushMessage(long id, Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_PUSH_MESSAGE,
                        Context.MODE_PRIVATE).edit();
        List<MiPushMessageContent> pushMessageContentList = getPushMessageList(context);
        if (pushMessageContentList == null) {
            pushMessageContentList = new ArrayList<>();
        }
        for (MiPushMessageContent content : pushMessageContentList) {
            if (content != null) {
                if (content.getId() == id) {
                    // The break right after remove stops the for-each loop before it steps on,
                    // which would otherwise throw ConcurrentModificationException.
                    pushMessageContentList.remove(content);
                    break;
                }
            }
        }
        Gson gson = new Gson();
        editor.clear();
        editor.putString(SP_KEY_PUSH_MESSAGE, gson.toJson(pushMessageContentList));
        editor.commit();
    }

    /**
     * Returns a new mutable list each call, which savePushMessage and deletePushMessage edit in
     * place before writing back.
     */
    public static List<MiPushMessageContent> getPushMessageList(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_PUSH_MESSAGE, Context.MODE_PRIVATE);
        String result = preferences.getString(SP_KEY_PUSH_MESSAGE, "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(result)) {
            return gson.fromJson(result, new TypeToken<ArrayList<MiPushMessageContent>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when no archive is stored, for example after logout cleared the file.
     */
    public static CarArchive getCarArchive(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_CAR_ARCHIVE, Context.MODE_PRIVATE);
        String json = preferences.getString(SP_KEY_CAR_ARCHIVE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, CarArchive.class);
    }

    /**
     * A null archive returns before any change, so the stored archive is kept; otherwise the file
     * is cleared and holds only the new one.
     */
    public static void saveCarArchive(CarArchive carArchive, Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(SharedPreferencesTool.SP_NAME_CAR_ARCHIVE, Context.MODE_PRIVATE).edit();
        if (carArchive == null) {
            return;
        }
        Gson gson = new Gson();
        editor.clear();
        editor.putString(SP_KEY_CAR_ARCHIVE, gson.toJson(carArchive, CarArchive.class));
        editor.commit();
    }

    /**
     * Reads the flag with a default of true and then writes false on every call, so only the very
     * first call ever returns true; a second call in the same launch already returns false. The
     * file lives under its own local names and logout does not clear it.
     */
    public static boolean isFirstStart(Context context) {
        final String SP_NAME = "SP_NAME_IS_FIRST_START";
        final String SP_KEY = "SP_KEY_IS_FIRST_START";
        SharedPreferences preferences =
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean isFirstStart = preferences.getBoolean(SP_KEY, true);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_KEY, false);
        editor.commit();
        return isFirstStart;
    }
}
