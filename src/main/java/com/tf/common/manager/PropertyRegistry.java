package com.tf.common.manager;

import com.tf.common.debug.Debug;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 속성 레지스트리(PropertyRegistry)는 시스템 속성으로부터 읽은 
 * 애플리케이션 설정 값을 등록하고 캐쉬로 관리 한다. 
 */
public class PropertyRegistry {
    
    /**
     * 필수  key 값 정보
     * 1.BUILD 키값은 빌드 넘버를 나타낸다 
     */
    protected static final String BUILD_KEY ="BUILD";
    /**
     * 필수  key 값 정보
     * 1.CodeBase 키값은 CodeBase 디렉터리의 경로 이다
     */
    protected static final String CODEBASE_KEY ="CodeBase";
    /**
     * 필수  key 값 정보
     * 1.LIBRARY 라이브러리 목록
     */
    protected static final String LIBRARY_KEY = "LIBRARY";
    /**
     * 필수  key 값 정보
     * 1.CMDLINE 명령입력 라인
     */
    protected static final String CMDLINE_KEY = "CMDLINE";

    /**
     * 필수  key 값 정보
     * 1.DEFAULT APP 목록으로 쉼표(,)로 구분된다.
     */
    protected static final String DEFAULT_APPS_KEY = "DEFAULT_APPS";
    /**
     * 필수  key 값 정보
     * 1.APPS APP 목록으로 쉼표(,)로 구분된다.
     */
    protected static final String APPS_KEY = "APPS";
    /**
     * 필수  key 값 정보
     * 1.ADDONS 애드온 APP 목록으로 쉼표(,)로 구분된다.
     */
    protected static final String ADDONS_KEY = "ADDONS";
    /**
     * 필수  key 값 정보
     * 1.EXTAPPS 확장 APP 목록으로 쉼표(,)로 구분된다.
     */
    protected static final String EXTAPPS_KEY = "EXTAPPS";

    /**
     * 선택적 key 값 정보
     * ZIP 선택적인 key : zip 파일 이름의 목록.
     */
    protected static final String CHECKSUM_ZIP_KEY = "ChecksumZIP";
    /**
     * 선택적 key 값 정보
     * VALUE 선택적인 key : ChecksumZIP 목록과 같은 순서의 각 zip 파일 체크 값 목록.
     */
    protected static final String CHECKSUM_VALUE_KEY = "ChecksumVALUE";

    /**
     * 선택적 key 값 정보
     * Size VALUE 선택적인 key : ChecksumZIP 목록과 같은 순서의 각 zip 파일 크기 목록.
     */
    protected static final String SIZE_VALUE_KEY = "SizeVALUE";

    /**
     * 선택적 key 값 정보
     * tfo.locale.ui UI locale 목록을 정의하는 속성
     */
    protected static final String UI_LOCALE_PROPERTY = "tfo.locale.ui";
    /**
     * ui locale 목록을 캐쉬에 저장하기 위한 key.
     */
    protected static final String UI_LOCALE_LIST_KEY = "UI_LOCALE_LIST";
    
    
    /**
     * 선택적 key 값 정보
     * tfo.locale.app APP locale 목록을 정의하는 속성
     */
    protected static final String APP_LOCALE_PROPERTY = "tfo.locale.app";
    /**
     * app locale 목록을 캐쉬에 저장하기 위한 key.
     */
    protected static final String APP_LOCALE_LIST_KEY = "APP_LOCALE_LIST";

    /**
     * 래지스트리를 내부적으로 저장하기 위해서 사용하는 Suffix 문자열
     */
    protected static final String APPINFO_SUFFIX = "_APPINFO";

    /**
     * key 조합을 위해서 사용되는 내부적인 Suffix 문자열,
     * 예를들어, SampleApp의 속성을 참조하기 위해서 SampleApp_ATTR 지정
     */
    protected static final String ATTR_SUFFIX = "_ATTR";

    /**
     * key 조합을 위해서 사용되는 내부적인 Suffix 문자열,
     * 설치 가능한 APP 목록의 캐쉬 key에 사용된다.
     */
    protected static final String INSTALL_SUFFIX = "_INSTALL";


    /**
     * key 조합을 위해서 사용되는 내부적인 Suffix 문자열,
     * 실행 가능한 APP 목록의 캐쉬 key에 사용된다.
     */
    protected static final String EXECUTE_SUFFIX = "_EXECUTE";
    /**
     * Suffix string for internal use to assemble a key.
     * For example, SampleApp_EXTENDED caches its extended list.
     */
    protected static final String EXTENDED_SUFFIX = "_EXTENDED";
    protected static final String WARNING_SUFFIX = "_WARNING";
    protected static final String WARNING_VER_SUFFIX = "_WARNING_VER";
    protected static final String EXE_WARNING_SUFFIX = "_EXE_WARNING";
    protected static final String PDNAME_SUFFIX = "_PDNAME";
    protected static final String MAINCLASS_SUFFIX = "_MAINCLASS";
    protected static final String APPID_SUFFIX = "_APPID";  
    protected static final String EDITCLASS_SUFFIX = "_EDITCLASS";
    protected static final String VIEWCLASS_SUFFIX = "_VIEWCLASS";
    protected static final String TO_LANG_SUFFIX = "_TO_LANG";
    /**
     * property registry  instance
     */
     protected static final PropertyRegistry INSTANCE;
    
    static {
        // The return value is unused; the platform manager is obtained before its standalone mode
        // is checked.
        PlatformManager.getInstance();
        if (PlatformManager.isStandalone()) {
            String tfoHome = SystemEnv.getCurrent().getPropertyFile();
            if (tfoHome != null) {
                // Property file entries are loaded before INSTANCE is built, so every getter sees
                // them; this happens only in standalone mode and only when a property file path is
                // given.
                loadProperties(tfoHome);
            }
        }
        INSTANCE = new PropertyRegistry();
    }
    
    /**
     * PropertyRegistry의 유일한 인스턴스를 리턴한다.
     *
     * @return PropertyRegistry instance 
     */
    public static PropertyRegistry getInstance(){
         return INSTANCE;
    }
    
    private static void loadProperties(String tfoHome) {
        LineNumberReader in = null;
        try {
            in = new LineNumberReader(new InputStreamReader(new FileInputStream(tfoHome),"UTF-8"));
            
            // Each line is trimmed, and lines starting with # or holding no '=' are skipped. The
            // line is split at the first '='. Key and value are not trimmed again, so "A = b" sets
            // key "A " to value " b", and "A=b=c" sets A to "b=c".
            while (in.ready()) {
                String str = in.readLine();
                if (str != null) {
                    str = str.trim();
                    if (!str.startsWith("#") && str.indexOf("=") > -1) {
                        int index = str.indexOf("=");
                        String key = str.substring(0, index);
                        String value = str.substring(index + 1);
                        // File entries replace any system property of the same name.
                        System.getProperties().setProperty(key, value);
                    }
                }
            }
            in.close();
            in = null;
            
        } catch (Exception e) {
            if (Debug.debugEnabled) {
                e.printStackTrace();
            }
        } finally {
            if (in != null) {
                try{
                    in.close();
                }catch(Exception e){}
            } 
        }
    }
    
    /**
     * This is the cache of important values in System.getProperty().
     * The String key values such as APPS and ChecksumZIP represent properties names.
     */
    protected Hashtable cache = new Hashtable();

    /**
     * The document names registered by the applications
     */
    protected StringList entries = new StringList();

    protected PropertyRegistry() {
    }

    /**
     * 패키지 빌드의 숫자를 리턴한다.
     *
     * @return package build number. 에러발생시 -1 
     */
    public float getBuild() {
        // A parse failure is not cached, so each call retries the parse and returns -1 again.
        AppVersion build = (AppVersion)cache.get(BUILD_KEY);
        if (build != null) {
            return build.getNumber();
        }

        String buildStr = System.getProperty(BUILD_KEY);
        if (buildStr == null) {
            return -1;
        }
        try {
            build = new AppVersion(buildStr);
            cache.put(BUILD_KEY, build);
            return build.getNumber();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * return CodeBase property's value.
     * @return CodeBase 속성 값을 리턴한다.
     *         만일 CodeBase 속성이 없는 경우, 패키지 디렉터리의 file URL을 사용한다.
     */
    public String getCodeBase() {
        String codeBase = System.getProperty(CODEBASE_KEY);
        if (codeBase == null || codeBase.equals("")) {
            codeBase = "file://" + SystemEnv.getCurrent().getPackageDirectory();
        }
        if (!codeBase.endsWith("/")) {
            codeBase = codeBase + "/";
        }
        return codeBase;
    }

    /**
     * return CMDLINE property's value.
     * @return CMDLINE 속성으로부터 명령 라인을 리턴한다.
     */
    public String getCmdLine() {
        return System.getProperty(CMDLINE_KEY);
    }

    /**
     * return "LIBRARY" key.
     * @return LIBRARY 속성의 목록. 속성이 없으면 null
     */
    public StringList getLibrary() {
        StringList list = (StringList)cache.get(LIBRARY_KEY);
        if (list != null) {
            return list;
        }
        String library = System.getProperty(LIBRARY_KEY);
        // A missing property is not cached, so each call reads it again and returns null.
        if (library != null) {
            list = new StringList(library);
            cache.put(LIBRARY_KEY, list);
        }
        return list;
    }

    /**
     * return DEFAULT_APPS key.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getDefaultApps() {
        Vector apps = (Vector)cache.get(DEFAULT_APPS_KEY);
        if (apps != null) {
            return apps;
        }
        Vector v1 = new Vector();

        String value = System.getProperty(DEFAULT_APPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            // Entries whose SimpleApplicationInfo constructor throws are dropped silently, and the
            // rest keep their order.
            for (int i = 0; i < count; i++) {
                try {
                    v1.addElement(new SimpleApplicationInfo(arr[i]));
                } catch (Exception e) {

                }
            }
        }
        // The vector is cached even when empty or when the property is missing. A property set
        // later is therefore never picked up.
        cache.put(DEFAULT_APPS_KEY, v1);
        return v1;
    }

    /**
     * return APPS key.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     *         property file에 APPS key로부터 element를 리턴한다.
     */
    public Vector getApps() {
        Vector apps = (Vector)cache.get(APPS_KEY);
        if (apps != null) {
            return apps;
        }
        Vector v1 = new Vector();

        String value = System.getProperty(APPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    v1.addElement(new SimpleApplicationInfo(arr[i]));
                } catch (Exception e) {

                }
            }
        }
        cache.put(APPS_KEY, v1);
        return v1;
    }

    /**
     * return APPS key _INSTALL.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getInstallApps() {
        Vector installApps = (Vector)cache.get(APPS_KEY + INSTALL_SUFFIX);
        if (installApps != null) {
            return installApps;
        }
        installApps = new Vector();

        String value = System.getProperty(APPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    // Only apps with a parseable _ATTR property that reports enabled are kept.
                    // Apps without _ATTR are left out.
                    if (attr != null && attr.isEnabled()) {
                        installApps.addElement(appInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        cache.put(APPS_KEY + INSTALL_SUFFIX, installApps);
        return installApps;
    }

    /**
     * return APPS key _EXECUTE.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getExecuteApps() {
        Vector executeApps = (Vector)cache.get(APPS_KEY + EXECUTE_SUFFIX);
        if (executeApps != null) {
            return executeApps;
        }
        executeApps = new Vector();

        String value = System.getProperty(APPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    // Here the filter is isEditable rather than isEnabled, so an app can be
                    // installable without being executable.
                    if (attr != null && attr.isEditable()) {
                        executeApps.addElement(appInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        cache.put(APPS_KEY + EXECUTE_SUFFIX, executeApps);
        return executeApps;
    }

    /**
     * get ADDONS key.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     *         property file에 ADDONS key로부터 element를 리턴한다.
     */
    public Vector getAddons() {
        Vector apps = (Vector)cache.get(ADDONS_KEY);
        if (apps != null) {
            return apps;
        }
        Vector v1 = new Vector();

        String value = System.getProperty(ADDONS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    v1.addElement(new SimpleApplicationInfo(arr[i]));
                } catch (Exception e) {

                }
            }
        }
        cache.put(ADDONS_KEY, v1);
        return v1;
    }

    /**
     * get ADDONS key _INSTALL.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getAddonsInstall() {
        Vector installApps = (Vector)cache.get(ADDONS_KEY + INSTALL_SUFFIX);
        if (installApps != null) {
            return installApps;
        }
        installApps = new Vector();

        String value = System.getProperty(ADDONS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    if (attr != null && attr.isEnabled()) {
                        installApps.addElement(appInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        cache.put(ADDONS_KEY + INSTALL_SUFFIX, installApps);
        return installApps;
    }

    /**
     * get ADDONS key _EXECUTE.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getAddonsExecute() {
        Vector executeApps = (Vector)cache.get(ADDONS_KEY + EXECUTE_SUFFIX);
        if (executeApps != null) {
            return executeApps;
        }
        executeApps = new Vector();

        String value = System.getProperty(ADDONS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    if (attr != null && attr.isEditable()) {
                        executeApps.addElement(appInfo);
                    }
                } catch (Exception e) {
                    // Unlike the sibling getters, this one prints the stack trace of an entry that
                    // fails.
                    e.printStackTrace();
                }
            }
        }
        cache.put(ADDONS_KEY + EXECUTE_SUFFIX, executeApps);
        return executeApps;
    }

    /**
     * return EXTAPPS key.
     * @return 각 elements가 SimpleApplicationInfo 객체들의 벡터를 리턴한다.
     *         property file의 EXTAPPS key에 의해 element를 리턴한다.
     */
    public Vector getExtApps() {
        Vector apps = (Vector)cache.get(EXTAPPS_KEY);
        if (apps != null) {
            return apps;
        }
        Vector v1 = new Vector();

        String value = System.getProperty(EXTAPPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    v1.addElement(new SimpleApplicationInfo(arr[i]));
                } catch (Exception e) {

                }
            }
        }
        cache.put(EXTAPPS_KEY, v1);
        return v1;
    }

    /**
     * get EXTAPPS key _INSTALL.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getExtAppsInstall() {
        Vector installApps = (Vector)cache.get(EXTAPPS_KEY + INSTALL_SUFFIX);
        if (installApps != null) {
            return installApps;
        }
        installApps = new Vector();

        String value = System.getProperty(EXTAPPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    if (attr != null && attr.isEnabled()) {
                        installApps.addElement(appInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        cache.put(EXTAPPS_KEY + INSTALL_SUFFIX, installApps);
        return installApps;
    }

    /**
     * return EXTAPPS key _EXECUTE.
     * @return 각 elements가 SimpleApplicationInfo 의 객체들의 벡터를 리턴한다.
     */
    public Vector getExtAppsExecute() {
        Vector executeApps = (Vector)cache.get(EXTAPPS_KEY + EXECUTE_SUFFIX);
        if (executeApps != null) {
            return executeApps;
        }
        executeApps = new Vector();

        String value = System.getProperty(EXTAPPS_KEY);
        if (value != null) {
            String[] arr = StringSplitter.split(value, ",");
            int count = arr.length;
            for (int i = 0; i < count; i++) {
                try {
                    SimpleApplicationInfo appInfo = new SimpleApplicationInfo(arr[i]);
                    ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
                    if (attr != null && attr.isEditable()) {
                        executeApps.addElement(appInfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        cache.put(EXTAPPS_KEY + EXECUTE_SUFFIX, executeApps);
        return executeApps;
    }

    // metadata for each APP
    /**
     * 전달된 속성 key의 값을 목록으로 리턴한다.
     *
     * @param propKey property key
     * @return 속성이 존재하지 않는다면 null 리턴
     */
    public StringList getPropertyList(String propKey) {
        StringList list = (StringList)cache.get(propKey);
        if (list != null) {
            return list;
        }
        String prop = System.getProperty(propKey);
        if (prop != null) {
            list = new StringList(prop);
            cache.put(propKey, list);
        }
        return list;
    }

    /**
     * APP key에 대하여 확장 document 리스트를 리턴한다.
     * getAppContents의 각 항목을 속성 key로 하여 얻은 목록을 모두 합친다.
     *
     * @param appKey APPS key or APP document key
     * @return 확장 document list. 해당하는 속성이 없으면 빈 list가 리턴된다.
     */
    public StringList getExtendedList(String appKey) {
        StringList list = (StringList)cache.get(appKey + EXTENDED_SUFFIX);
        if (list != null) {
            return list;
        }
        // The app key's own property list comes first, followed by the lists of its secondary
        // documents. Keys with no property add nothing.
        Enumeration e = getAppContents(appKey).elements();
        StringList theList = new StringList();
        while (e.hasMoreElements()) {
            StringList temp = getPropertyList((String)e.nextElement());
            if (temp != null) {
                theList.addAll(temp);
            }
        }
        cache.put(appKey + EXTENDED_SUFFIX, theList);
        return theList;
    }

    /**
     * APP key가 포함하고 있는 전체 document list를 리턴한다.
     * APP key 자신과, _ATTR 속성이 있으면 그 보조 document 목록이 포함된다.
     *
     * @param appKey APPS key or APP property key
     * @return APP document list.
     */
    public StringList getAppContents(String appKey) {
        // The app key itself is always the first element, so the list is never empty.
        StringList list = new StringList(appKey);
        ApplicationInfo attr = getAppAttributes(appKey);
        if (attr != null && attr.getSecondaryDocument() != null) {
            list.addAll(attr.getSecondaryDocument());
        }
        return list;
    }

    /**
     * APP _ATTR 속성을 리턴한다.
     *
     * @param appKey APPS key or APP property key
     * @return APP _ATTR 값. _ATTR가 존재하지 않거나 해석할 수 없다면, null을 리턴한다.
     */
    public ApplicationInfo getAppAttributes(String appKey) {
        ApplicationInfo attr = (ApplicationInfo)cache.get(appKey + ATTR_SUFFIX);
        if (attr != null) {
            return attr;
        }
        String value = System.getProperty(appKey + ATTR_SUFFIX);
        if (value != null) {
            // A value that fails to parse yields null and is not cached, so each call parses it
            // again.
            try {
                attr = new ApplicationInfo(value);
            } catch (Exception e) {

            }
        }
        if (attr != null) {
            cache.put(appKey + ATTR_SUFFIX, attr);
        }
        return attr;
    }

    /**
     * warning key값을 리턴한다.
     * key 값이 없는경우 null이다.
     *
     * @param appKey APPS key or APP property key
     * @return warning 값
     */
    public String getWarning(String appKey) {
        String warning = (String)cache.get(appKey + WARNING_SUFFIX);
        if (warning != null) {
            return warning;
        }
        String value = System.getProperty(appKey + WARNING_SUFFIX);
        if (value == null) {
            return null;
        } else if (value.indexOf("\\n") > -1) {
            StringBuffer buff = new StringBuffer();
            boolean check = false;
            for (int i = 0; i < value.length(); i++) {
                String subStr = value.substring(i, i + 1);
                if (check) {
                    if (subStr.equals("n")) buff.append("\n");
                    check = false;
                } else if (subStr.equals("\\")) check = true;
                else {
                    buff.append(subStr);
                }
            }
            warning = buff.toString();
            cache.put(appKey + WARNING_SUFFIX, warning);
            return warning;
        }
        cache.put(appKey + WARNING_SUFFIX, value);
        return value;
    }

    /**
     * APP key에 해당하는 WARNING_VER 값을 리턴한다.
     *
     * @param appKey APPS key or APP property key
     * @return WARNING_VER 값. warning이 없는경우 null.
     */
    public String getWarningVersion(String appKey) {
        if (getWarning(appKey) == null) {
            return null;
        }
        // The version is read on every call and is not cached. "Beta" is the default only when a
        // warning exists.
        String version = System.getProperty(appKey + WARNING_VER_SUFFIX);

        // if no version specified in the WARNING_VER property, beta version is used.
        if (version == null) {
            version = "Beta";
        }
        return version;
    }

    /**
     * This method returns EXE_WARNING value of the given app.
     * return null if EXE_WARNING does not exist.
     */
    public String getExeWarning(String appKey) {
        String warning = (String)cache.get(appKey + EXE_WARNING_SUFFIX);
        if (warning != null) {
            return warning;
        }
        String value = System.getProperty(appKey + EXE_WARNING_SUFFIX);
        if (value == null) {
            return null;
        } else if (value.indexOf("\\n") > -1) {
            StringBuffer buff = new StringBuffer();
            boolean check = false;
            for (int i = 0; i < value.length(); i++) {
                String subStr = value.substring(i, i + 1);
                if (check) {
                    if (subStr.equals("n")) buff.append("\n");
                    check = false;
                } else if (subStr.equals("\\")) check = true;
                else {
                    buff.append(subStr);
                }
            }
            warning = buff.toString();
            cache.put(appKey + EXE_WARNING_SUFFIX, warning);
            return warning;
        }
        cache.put(appKey + EXE_WARNING_SUFFIX, value);
        return value;
    }

    /**
     * zip 파일의 체크된 값을 리턴한다.
     *
     * @param zip zip archive File name
     * @return checksum value. -1 if no checksum was found.
     */
    public long getChecksum(String zip) {
        long check = -1;
        if (hasChecksumValue()) {
            StringList zipList = (StringList)cache.get(CHECKSUM_ZIP_KEY);
            StringList value = (StringList)cache.get(CHECKSUM_VALUE_KEY);
            // ChecksumZIP and ChecksumVALUE are matched by position. If the lists differ in
            // length, the result is -1 even for a listed zip, and the patch package lookup below
            // is skipped.
            if (zipList == null || value == null || (zipList.size() != value.size())) {
                return -1;
            }
            int pos = zipList.indexOf(zip);
            // These early returns also skip the patch package lookup. A value that is not numeric
            // leaves check at -1 but still falls through to it.
            if (pos == -1) return -1;
            String str = value.get(pos);
            if (str == null || str.equals("")) return -1;
            try {
                check = Long.parseLong(str);
            } catch (NumberFormatException e) {

            }
        }
        PackageInfo info = InstallInfoManager.getInstance().getPatchPackageInfo(zip);
        if (info != null) {
            // When installed patch information exists for the zip, its installed time replaces any
            // checksum from the properties.
            check = info.getInstalledTime();
        }
        return check;
    }

    /**
     * zip 파일의 크기의 값을 리턴한다.
     *
     * @param zip zip archive File name
     * @return size value. 없으면 -1 
     */
    public long getSize(String zip) {
        long size = -1;
        if (hasSizeValue()) {
            StringList zipList = (StringList)cache.get(CHECKSUM_ZIP_KEY);
            StringList value = (StringList)cache.get(SIZE_VALUE_KEY);
            // The sizes are matched to ChecksumZIP by position, just as in getChecksum, and a
            // length mismatch returns -1 without the patch lookup.
            if (zipList == null || value == null || (zipList.size() != value.size())) {
                return -1;
            }
            int pos = zipList.indexOf(zip);
            if (pos == -1) return -1;
            String str = value.get(pos);
            if (str == null || str.equals("")) return -1;
            try {
                size = Long.parseLong(str);
            } catch (NumberFormatException e) {
            }
        }
        PackageInfo info = InstallInfoManager.getInstance().getPatchPackageInfo(zip);
        if (info != null) {
            // When installed patch information exists, its modified time replaces the size from
            // the properties.
            size = info.getModifiedTime();
        }
        return size;
    }

    /**
     * return AppVersion of the zip archive file in the property.
     */
    public AppVersion getAppVersion(String appKey) {
        // The app key is used as the archive name for the package lookup.
        return getFileInfo(appKey).getVersionInfo();
    }
    /**
     * zip 아카이브 파일의 패키지 정보를 리턴한다.
     * 만일 설치 정보가 없다면, 속성 값으로 만든 기본 정보가 리턴된다.
     *
     * @param archive zip archive file name
     * @return PackageInfo object
     */
    public PackageInfo getFileInfo(String archive) {
        PackageInfo info = InstallInfoManager.getInstance().getPatchPackageInfo(archive);
        if (info == null) {
            // The fallback info takes its version from the build number, its state from the
            // checksum and its modified time from the size. Each of these may be -1.
            info = new PackageInfo();
            info.setVersion(getBuild());
            info.setState((int) getChecksum(archive));
            info.setModifiedTime(getSize(archive));
        }
        return info;
    }

    /**
     * register all application entries.
     */
    public void registerAllApps() {

        // Apps are registered in the order default apps, apps, add-ons, then extended apps.
        // Because registerApp overwrites cache keys, a later group wins when names, main classes
        // or documents collide.
        Vector v0 = getDefaultApps();
        for (int i = 0; i < v0.size(); i++) {
            registerApp((SimpleApplicationInfo)v0.elementAt(i));
        }
        Vector v1 = getApps();
        for (int i = 0; i < v1.size(); i++) {
            registerApp((SimpleApplicationInfo)v1.elementAt(i));
        }
        Vector v2 = getAddons();
        for (int i = 0; i < v2.size(); i++) {
            registerApp((SimpleApplicationInfo)v2.elementAt(i));
        }
        Vector v3 = getExtApps();
        for (int i = 0; i < v3.size(); i++) {
            registerApp((SimpleApplicationInfo)v3.elementAt(i));
        }
    }

    /**
     * return AppInfo. appId is the one specified at appId of the SimpleApplicationInfo.
     */
    public SimpleApplicationInfo getAppEntry(String appId) {
        if (appId == null) {
            return null;
        }
        // Entries are stored only by registerApp, so this returns null until the app has been
        // registered.
        SimpleApplicationInfo info = (SimpleApplicationInfo)cache.get(appId + APPINFO_SUFFIX);
        return info;
    }

    /**
     * return the application name registered under the "_PDNAME" entry.
     * returns null when the given mainURL is not registered.
     */
    public String getPdName(String mainURL) {
        if (mainURL == null) {
            return null;
        }
        // In this class only registerApp stores _PDNAME keys, so lookups return null before
        // registration.
        return (String)cache.get(mainURL + PDNAME_SUFFIX);
    }

    /**
     * return mainclass of the URL.
     * @return null if mainclass does not exist.
     */
    public String getMainClass(String mainURL) {
        if (mainURL == null) { return null; }
        // The main class is stored both under the exact name and under its upper-case form.
        return (String)cache.get(mainURL + MAINCLASS_SUFFIX);
    }

    /**
     * return appid of mainURL.
     * @return null 현재 경로에 appId가 없는경우 null
     */
    public String getAppId(String mainURL) {
        if (mainURL == null) { return null; }
        return (String)cache.get(mainURL + APPID_SUFFIX);
    }

    /**
     * DocURL에 대응되는 EditClass를 리턴한다.
     * @return null 현재 경로에 editClass가 없는경우 null
     */
    public String getEditClass(String docURL) {
        if (docURL == null) { return null; }

        // Only documents of apps with mode 0 are stored under this suffix.
        return (String)cache.get(docURL + EDITCLASS_SUFFIX);
    }

    /**
     * DocURL에 대응되는 ViewClass를 리턴한다.
     * @return null 현재 경로에 viewClass가 없는경우 null
     */
    public String getViewClass(String docURL) {
        if (docURL == null) { return null; }

        // Only documents of apps with mode 1 are stored under this suffix.
        return (String)cache.get(docURL + VIEWCLASS_SUFFIX);
    }

    /**
     * 등록된 애플리케이션 document 이름 목록을 리턴한다.
     * @return an array of registered document names
     */
    public String[] getEntryNames() {
        // Documents are appended on each registration, across all registered apps.
        return entries.toArray();
    }

    /**
     * return UI locale values of the "tfo.locale.ui" property.
     * @return a copy of the UI locale list. return null if value does not exist.
     */
    public Vector getUiLocales() {
        loadUiLocales();
        Vector vec = (Vector)cache.get(UI_LOCALE_LIST_KEY);
        // An empty list is reported as null. The caller gets a copy, so changes do not reach the
        // cache.
        if (vec != null && !vec.isEmpty()) {
            return new Vector(vec);
        } else {
            return null;
        }
    }

    /**
     * load UI locale values of the "tfo.locale.ui" property into the cache.
     */
    protected void loadUiLocales() {
        if (cache.get(UI_LOCALE_LIST_KEY) == null) {
            String values = System.getProperty(UI_LOCALE_PROPERTY);
            if (values != null) {

                Vector vec = new Vector();

                // Each comma-separated token keeps only the text before its first ':'. A ':' at
                // position 0 keeps the whole token. For example "ko:Korean,en" gives [ko, en].
                StringTokenizer t = new StringTokenizer(values, ",");
                while (t.hasMoreTokens()) {
                    String tempsUi = t.nextToken();
                    int subIndex = tempsUi.indexOf(":");
                    if (subIndex > 0) {
                        vec.addElement(tempsUi.substring(0, subIndex));
                    } else {
                        vec.addElement(tempsUi);
                    }
                }
                // An empty property caches an empty vector, which getUiLocales then reports as
                // null.
                cache.put(UI_LOCALE_LIST_KEY, vec);
            }
        }
    }

    /**
     * return APP locale values of the "tfo.locale.app" property.
     * @return a copy of the APP locale list. return null if value does not exist.
     */
    public Vector getAppLocales() {
        loadAppLocales();
        Vector vec = (Vector)cache.get(APP_LOCALE_LIST_KEY);
        // An empty list is reported as null, and the caller gets a copy.
        if (vec != null && !vec.isEmpty()) {
            return new Vector(vec);
        } else {
            return null;
        }
    }

    /**
     * load APP locale values of the "tfo.locale.app" property into the cache.
     */
    protected void loadAppLocales() {
        if (cache.get(APP_LOCALE_LIST_KEY) == null) {
            String values = System.getProperty(APP_LOCALE_PROPERTY);
            if (values != null) {

                Vector vec = new Vector();

                // This uses the same token rule as loadUiLocales: "ko:Korean,en" gives [ko, en].
                StringTokenizer t = new StringTokenizer(values, ",");
                while (t.hasMoreTokens()) {
                    String tempsUi = t.nextToken();
                    int subIndex = tempsUi.indexOf(":");
                    if (subIndex > 0) {
                        vec.addElement(tempsUi.substring(0, subIndex));
                    } else {
                        vec.addElement(tempsUi);
                    }
                }
                cache.put(APP_LOCALE_LIST_KEY, vec);
            }
        }
    }

    /*
     * put APP/ZIP/DOC into the registry
     */
    protected void registerApp(SimpleApplicationInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        // The SimpleApplicationInfo is stored before the _ATTR check, so getAppEntry works even
        // for apps without _ATTR.
        cache.put(appInfo.getAppId() + APPINFO_SUFFIX, appInfo); // put SimpleApplicationInfo

        ApplicationInfo attr = getAppAttributes(appInfo.getAppId());
        if (attr == null) { // nothing more to register without an _ATTR property
            return;
        }
        
        // An empty name skips the _PDNAME and _MAINCLASS entries, but the location and document
        // mapping below still runs.
        if (!attr.getName().equals("")) {
            cache.put(attr.getName() + PDNAME_SUFFIX, appInfo.getAppName()); // name's PDNAME is the name of the APP
            if (attr.getLocation() != null) {
                cache.put(attr.getName() + MAINCLASS_SUFFIX, attr.getLocation()); // name's MAINCLASS is the main class of the APP
                // Locale.US keeps the upper-case key the same whatever the default locale is.
                cache.put(attr.getName().toUpperCase(Locale.US) + MAINCLASS_SUFFIX, attr.getLocation()); // also registered under the upper case name
            }
        }
        // maps the main class and each document to the app
        if (attr.getLocation() != null) {
            cache.put(attr.getLocation() + APPID_SUFFIX, appInfo.getAppId());

            StringList docs = attr.getPrimaryDocument(); // get documents
            int mode = attr.getMode();
            // Only modes 0 and 1 register documents. Any other mode leaves entries and the
            // edit/view class maps untouched.
            if (docs != null && (mode == 0 || mode == 1)) {
                entries.addAll(docs);

                String suffix = null;

                switch (mode) {
                case 0:
                    suffix = EDITCLASS_SUFFIX;
                    break;
                case 1:
                    suffix = VIEWCLASS_SUFFIX;
                    break;
                }
                for (int i = 0; i < docs.size(); i++) {
                    // Each primary document maps to the app's main class, and a later app with the
                    // same document replaces it.
                    cache.put(docs.get(i) + suffix, attr.getLocation());
                }
            }
        }
    }

    /**
     * return true if the ChecksumVALUE list exists.
     * return false if either the ChecksumVALUE property does not exist or the
     * ChecksumZIP property does not exist.
     */
    protected boolean hasChecksumValue() {
        // A value list is usable only alongside ChecksumZIP, which positions its entries.
        if (!hasChecksumZip()) {
            return false;
        }
        if (cache.get(CHECKSUM_VALUE_KEY) != null) {
            return true;
        }

        String value = System.getProperty(CHECKSUM_VALUE_KEY);
        if (value == null) {
            return false;
        }
        // The list is parsed once and cached, and getChecksum reads it from the cache.
        StringList list = new StringList(value);
        cache.put(CHECKSUM_VALUE_KEY, list);
        return true;
    }

    /**
     * return true if the SizeVALUE list exists.
     * return false if either the SizeVALUE property does not exist or the
     * ChecksumZIP property does not exist.
     */
    protected boolean hasSizeValue() {
        if (!hasChecksumZip()) {
            return false;
        }
        if (cache.get(SIZE_VALUE_KEY) != null) {
            return true;
        }

        String value = System.getProperty(SIZE_VALUE_KEY);
        if (value == null) { return false; }
        // The list is parsed once and cached, and getSize reads it from the cache.
        StringList list = new StringList(value);
        cache.put(SIZE_VALUE_KEY, list);
        return true;
    }

    /**
     * return true if the ChecksumZIP list exists.
     */
    protected boolean hasChecksumZip() {
        if (cache.get(CHECKSUM_ZIP_KEY) != null) {
            return true;
        }

        String value = System.getProperty(CHECKSUM_ZIP_KEY);
        if (value == null) {
            return false;
        }
        // The list is parsed once and cached, and both getChecksum and getSize read it from the
        // cache.
        StringList list = new StringList(value);
        cache.put(CHECKSUM_ZIP_KEY, list);
        return true;
    }
}
