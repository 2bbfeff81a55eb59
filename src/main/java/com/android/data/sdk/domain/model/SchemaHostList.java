/*
 * Keeps ordered candidate host lists for heart-beat and report-data uploads, each in an http and
 * an https variant, plus a flag that picks the variant. Callers treat the head of a list as the
 * preferred host, and the prepend and sort methods reorder a list by moving given hosts to its
 * front. A combined list of https entries then http entries is rebuilt only when
 * getConfigSchemaHostList runs, once in the constructor and then on demand. Public methods lock on
 * the instance.
 */
package com.android.data.sdk.domain.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 存放上报数据结构,分http，https
 */
public class SchemaHostList {
    public static final int TYPE_HEART_BEAT = 0;
    public static final int TYPE_REPORT_DATA = 1;

    /**
     * Starts true, so the https lists are used until setHttpsToggle gets a value other than 1.
     */
    private boolean isHttps = true;
    /**
     * Filled only by getConfigSchemaHostList, so later edits to httpList or httpsList do not reach
     * it until that method runs again.
     */
    private ArrayList<String> configSchemaHostList = new ArrayList<>();
    private LinkedList<String> httpList = new LinkedList<>();
    private LinkedList<String> httpsList = new LinkedList<>();
    private LinkedList<String> httpFreeList;
    private LinkedList<String> httpsFreeList;

    public SchemaHostList(String[] httpList, String[] httpsList, String[] httpFreeList, String[] httpsFreeList) {
        this.httpList.addAll(Arrays.asList(httpList));
        this.httpsList.addAll(Arrays.asList(httpsList));

        this.httpFreeList = new LinkedList<>();
        this.httpsFreeList = new LinkedList<>();
        this.httpFreeList.addAll(Arrays.asList(httpFreeList));
        this.httpsFreeList.addAll(Arrays.asList(httpsFreeList));
        getConfigSchemaHostList();
    }

    /**
     * Moves the head to the tail until url is at the front, at most size steps, so [a,b,c] with
     * url c becomes [c,a,b]. An absent url makes a full turn and leaves the order unchanged, and a
     * null list is ignored.
     */
    private void rotateToFront(LinkedList<String> list, String url) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String t = list.getFirst();
                if (TextUtils.equals(t, url)) {
                    break;
                }
                list.addLast(t);
                list.removeFirst();
            }
        }
    }

    private void prependHosts(LinkedList<String> list, String keys) {
            String[] hosts = keys.split(",");
            // Walks the keys from last to first so the addFirst calls leave them in the given
            // order. Keys "x,y" on [y,z] give [x,y,z], with the old y removed rather than doubled.
            for (int i = hosts.length - 1; i >= 0; i--) {
                String host = hosts[i];
                if (list.contains(host)) {
                    list.remove(host);
                }
                list.addFirst(host);
            }
    }

    /**
     * Returns the shared field itself, cleared and refilled with https hosts before http hosts on
     * each call.
     */
    public synchronized ArrayList<String> getConfigSchemaHostList() {
        configSchemaHostList.clear();
        if (httpsList != null && httpsList.size() > 0) {
            configSchemaHostList.addAll(httpsList);
        }
        if (httpList != null && httpList.size() > 0) {
            configSchemaHostList.addAll(httpList);
        }
        return configSchemaHostList;
    }

    public synchronized String bestSchemaHost(int type) {
        String target;
        // Report data reads the free lists, while heart beat and any other type read the main
        // lists. An empty chosen list makes get(0) throw IndexOutOfBoundsException.
        switch (type) {
            case TYPE_REPORT_DATA:
                target = isHttps ? httpsFreeList.get(0) : httpFreeList.get(0);
                break;
            case TYPE_HEART_BEAT:
            default:
                target = isHttps ? httpsList.get(0) : httpList.get(0);
        }
        return target;
    }

    public synchronized String bestConfigSchemaHost() {
        if (configSchemaHostList != null && configSchemaHostList.size() > 0) {
            return configSchemaHostList.get(0);
        } else {
            return "";
        }
    }

    public synchronized String getSchema(String http, String https) {
        return isHttps?https:http;
    }
    /**
     *
     * @return host 列表
     */
    public synchronized ArrayList<String> getSchemaHostList() {
            // Returns a copy, so the caller's changes do not reorder the stored list.
            return isHttps ? new ArrayList<>(httpsList) : new ArrayList<>(httpList);
    }

    /**
     * @return 免流 host 列表
     */
    public synchronized ArrayList<String> getSchemaFreeHostList() {
        return isHttps ? new ArrayList<>(httpsFreeList) : new ArrayList<>(httpFreeList);
    }

    /**
     * 把逗号分隔的 host 依次放到 http 列表最前面
     * @param keys 逗号分隔的 host
     * @param type TYPE_HEART_BEAT 或 TYPE_REPORT_DATA，其他值不处理
     */
    public SchemaHostList setHttpList(String keys,int type) {
        synchronized (this) {
            // Types other than the two constants change no list, and the instance is still
            // returned for chaining.
            switch (type) {
                case TYPE_HEART_BEAT:
                    prependHosts(httpList, keys);
                    break;
                case TYPE_REPORT_DATA:
                    prependHosts(httpFreeList, keys);
                    break;
            }
        }
        return this;
    }

    public SchemaHostList setHttpsList(String keys,int type) {
        synchronized (this) {
            switch (type) {
                case TYPE_HEART_BEAT:
                    prependHosts(httpsList, keys);
                    break;
                case TYPE_REPORT_DATA:
                    prependHosts(httpsFreeList, keys);
                    break;
            }
        }
        return this;
    }

    public synchronized void setHttpsToggle(int type) {
        // Only 1 selects https, and every other value selects http.
        isHttps = type == 1;
    }

    public synchronized void sortSchemaHosts(String scheme, String keys) {
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(keys)) {
            LinkedList<String> list = null;
            String host = scheme + "://" + keys;
            if (TextUtils.equals(scheme.toLowerCase(Locale.getDefault()), "http")) {
                list = httpList;
            } else if (TextUtils.equals(scheme.toLowerCase(Locale.getDefault()), "https")) {
                list = httpsList;
            }
            rotateToFront(list, host);
        }
    }

    public synchronized void sortSchemaFreeHosts(String scheme, String keys) {
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(keys)) {
            LinkedList<String> list = null;
            // Matches the same way as sortSchemaHosts, but on the free lists used for report data.
            String host = scheme + "://" + keys;
            if (TextUtils.equals(scheme.toLowerCase(Locale.getDefault()), "http")) {
                list = httpFreeList;
            } else if (TextUtils.equals(scheme.toLowerCase(Locale.getDefault()), "https")) {
                list = httpsFreeList;
            }
            rotateToFront(list, host);
        }
    }
}
