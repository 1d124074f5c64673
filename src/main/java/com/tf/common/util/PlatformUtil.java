package com.tf.common.util;

import com.tf.common.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * 플랫폼 에 종속적인 정보를 제공하는 클래스.
 * 
 */
public class PlatformUtil {

	/**
	 * Windows 운영체제
	 */
	public static final int OS_WINDOWS = 1;

	/**
	 * Mac 운영체제
	 */
	public static final int OS_MAC = 2;

	/**
	 * Linux 운영체제
	 */
	public static final int OS_LINUX = 3;

	/**
	 * 알려져있지 않은 운영체제 - 기본값
	 */
	public static final int OS_OTHER = 9;

	/**
	 * 버전이 없는 것을 나타내기 위한 값 - 기본값
	 */
	public static final int WIN_VERSION_NONE = 0;

	/**
	 * 버전이 없는 것을 나타내기 위한 값 - 기본값
	 */
	public static final int MAC_VERSION_NONE = 0;

	/**
	 * Windows NT
	 */
	public static final int WIN_NT = 0x00000100;

	/**
	 * Windows XP
	 */
	public static final int WIN_XP = 0x00000110;

	/**
	 * Windows 9x 계열
	 */
	public static final int WIN_9X = 0x00000200;

	/**
	 * 알려져 있지 않은 Windows 버전
	 */
	public static final int WIN_OTHER = 0x00000300;

	/**
	 * Mac Classic
	 */
	public static final int MAC_CLASSIC = 0x00100000;

	/**
	 * Mac OS X
	 */
	public static final int MAC_OS_X = 0x00300000;

	/**
	 * 알려져 있지 않은 Mac 버전
	 */
	public static final int MAC_OTHER = 0x00040000;

	/**
	 * 현재 OS 이름
	 */
	private static String osName = null;

	/**
	 * 현재 OS 타입
	 */
	private static int osType = WIN_VERSION_NONE;

	/**
	 * 현재 OS의 버전
	 */
	private static int osVersion = WIN_VERSION_NONE;

	/**
	 * 배포판 정보를 읽을떄만 한번만 읽기 위해 사용.
	 */
	static boolean distroCached = false;

	/**
	 * 배포판의 정보를 담아 두는 곳. 배포판 정보를 모두 읽어서 이곳에 담아 두고 추후 여기에서 처리 한다.
	 */
	static String distroInfo;

	/**
	 * KDE 구동 상태 정의.
	 */
	private static int kdeState = -1;

	private static final boolean javaIs13;

	private static final boolean javaIs14;

	private static final boolean javaAtLeast14;

	private static final boolean javaAtLeast141;

	private static final boolean javaAtLeast142;

	private static final boolean javaAtLeast15;

	private static final boolean sunVendor;

	private static final boolean appleVendor;

	private static final boolean sunOs;

	private static boolean modernOsVersion;

	private static final boolean macOsXName;
	


	static {
		// os.name must be set; a null value would fail the class initializer here.
		osName = System.getProperty("os.name");
		// Locale.US keeps the lowercase mapping independent of the default locale, so matches like
		// "windows" hold under a Turkish locale too.
		osName = osName.toLowerCase(Locale.US);

		if (osName.indexOf("windows") > -1) {
			osType = OS_WINDOWS;
			
			// First match wins: "95", "98" or "me" anywhere in the name gives WIN_9X before the NT
			// and XP checks are tried. A Windows name matching none of them keeps
			// WIN_VERSION_NONE.
			if(osName.indexOf("95") > -1 ||
					osName.indexOf("98") > -1 ||
					osName.indexOf("me") > -1) {
				osVersion = WIN_9X;
			} else if(osName.indexOf("nt") > -1 ||
					 		osName.indexOf("2000") > -1) {
				osVersion = WIN_NT;	
			} else if(osName.indexOf("xp") > -1) {
				osVersion = WIN_XP;	
			} else {
				osVersion = WIN_VERSION_NONE;
			}
		} else if (osName.indexOf("mac os") > -1) {
			osType = OS_MAC;

			// Any "x" in the lowercased name selects MAC_OS_X, as in "mac os x".
			if (osName.indexOf("x") > -1) {
				osVersion = MAC_OS_X;
			} else {
				osVersion = MAC_CLASSIC;
			}
		} else if (osName.indexOf("linux") > -1) {
			osType = OS_LINUX;
		} else if (osName.indexOf("savaje") > -1) {
			// Only names containing "savaje" get OS_OTHER; any other unknown name leaves osType at
			// its initial 0, which matches no OS_ constant.
			osType = OS_OTHER;
		}

		// 배포판 정보를 읽었는지 여부
		distroCached = false;

		//
		// Java System Property
		//
		javaIs13 = System.getProperty("java.version").startsWith("1.3");

		javaIs14 = System.getProperty("java.version").startsWith("1.4");

		// Plain String comparison, character by character: "1.4.2_05" is >= "1.4.2" and >= "1.4",
		// while "1.3.1" is below "1.4".
		javaAtLeast14 = (System.getProperty("java.version").compareTo("1.4") >= 0);

		javaAtLeast141 = (System.getProperty("java.version").compareTo("1.4.1") >= 0);

		javaAtLeast142 = (System.getProperty("java.version").compareTo("1.4.2") >= 0);

		javaAtLeast15 = (System.getProperty("java.version").compareTo("1.5") >= 0);

		sunVendor = System.getProperty("java.vendor").startsWith("Sun Microsystems");

		appleVendor = System.getProperty("java.vendor").startsWith("Apple Computer");

		sunOs = System.getProperty("os.name").startsWith("SunOS");

		//
		// Whether the Windows os.version is above 5.0
		//
		modernOsVersion = true;

		macOsXName = System.getProperty("os.name").equals("Mac OS X");

		// osType is already set above, so isWindows() gives its final answer here.
		if (isWindows()) {
			String version = System.getProperty("os.version");
			if (version != null) {
				try {
					// "5.0" parses to 5.0 and gives false, "5.1" gives true. A value Float cannot
					// parse, such as "5.1.2600", counts as modern, and a missing os.version leaves
					// the default true.
					if (java.lang.Float.valueOf(version).floatValue() <= 5) {
						modernOsVersion = false;
					} else {
						modernOsVersion = true;
					}
				} catch (NumberFormatException e) {
					modernOsVersion = true;
				}
			}
		} else {
			// Non-Windows platforms always report false.
			modernOsVersion = false;
		}
	}
	
	/**
	 * Windows 계열 운영체제 검사
	 * 
	 * @return Windows 이면 true, 아니면 false 리턴
	 */
	public static boolean isWindows() {
		int os = PlatformUtil.getOsType();
		return (os == PlatformUtil.OS_WINDOWS);
	}

	/**
	 * Windows 9x 계열 검사
	 * 
	 * @return Windows 9x 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isWin9x() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_WINDOWS) {
			if (osVersion == WIN_9X) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Windows NT 계열 검사
	 * 
	 * @return Windows NT 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isWinNt() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_WINDOWS) {
			if (osVersion == WIN_NT || osVersion == WIN_XP) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isWinXp() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_WINDOWS) {
			if (osVersion == WIN_XP) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Mac 계열 검사
	 * 
	 * @return Mac 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isMac() {
		int os = PlatformUtil.getOsType();
		return (os == PlatformUtil.OS_MAC);
	}

	/**
	 * Mac Classic 계열 검사
	 * 
	 * @return Mac Classic 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isMacClassic() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_MAC) {
			if (osVersion == MAC_CLASSIC) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mac OS X 계열 검사
	 * 
	 * @return Mac OS X 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isMacOsX() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_MAC) {
			if (osVersion == MAC_OS_X) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linux 계열 검사
	 * 
	 * @return Linux 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isLinux() {
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_LINUX) {
			return true;
		}
		return false;
	}

	/**
	 * OS_OTHER 타입(SavaJe) 검사
	 * 
	 * @return OS_OTHER 타입이면 true, 아니면 false 리턴
	 */
	public static boolean isSolaris() {
		// True only when os.name contained "savaje"; see the static block.
		int os = PlatformUtil.getOsType();
		if (os == PlatformUtil.OS_OTHER) {
			return true;
		}
		return false;
	}

	/**
	 * 현재 실행하고 있는 Platform의 타입을 알아 온다.
	 * 
	 * @return Platform의 타입
	 */
	public static int getOsType() {
		return osType;
	}

	/**
	 * On Linux a URL is opened by starting the browser directly; other Unix systems try the
	 * detected browser commands.
	 */
	public static boolean useDirectBrowserLaunch() {
		return isLinux();
	}

	/**
	 * Red Hat 리눅스 계열 검사
	 * 
	 * @return Red Hat 리눅스 계열이면 true, 아니면 false 리턴
	 */
	public static boolean isRedHat() {
		if (PlatformUtil.isLinux() == false) {
			return false;
		}

		String distro = getDistroInfo();
		// Red Flag counts as Red Hat here and in the release-specific checks below.
		if (distro.indexOf("Red Hat") > -1 || distro.indexOf("Red Flag") > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Red Hat 6 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 Red Hat 6이면 true를 리턴, 아니면 false를 리턴
	 */
	public static boolean isRedHat6() {
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Red Hat") > -1 || distro.indexOf("Red Flag") > -1) {
			Debug.logMessage("--------------------- Red Hat Detected ::: " + distro);
			// Substring match on the combined distro text, so "release 6." matches any 6.x release
			// line.
			if (distro.indexOf("release 6.") > -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Red Hat 7.2 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 Red Hat 7.2 이면 true를 리턴, 아니면 false를 리턴
	 */
	public static boolean isRedHat72() {
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Red Hat") > -1 || distro.indexOf("Red Flag") > -1) {
			Debug.logMessage("--------------------- Red Hat Detected ::: " + distro);
			if (distro.indexOf("release 7.2") > -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Red Hat 7.3 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 Red Hat 7.3 이면 true를 리턴, 아니면 false를 리턴
	 */
	public static boolean isRedHat73() {
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Red Hat") > -1 || distro.indexOf("Red Flag") > -1) {
			Debug.logMessage("--------------------- Red Hat Detected ::: " + distro);
			if (distro.indexOf("release 7.3") > -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Red Hat 7.4 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 Red Hat 7.4 이면 true를 리턴, 아니면 false를 리턴
	 */
	public static boolean isRedHat74() {
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Red Hat") > -1 || distro.indexOf("Red Flag") > -1) {
			Debug.logMessage("--------------------- Red Hat Detected ::: " + distro);
			if (distro.indexOf("release 7.4") > -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Linux 배포판 중 VineLinux 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 VineLinux면 true를 리턴, 아니면 false를 리턴
	 */
	public static boolean isVineLinux() {
		if (isLinux() == false) {
			return false;
		}

		String distro = getDistroInfo();
		if (distro.indexOf("Vine Linux") > -1) {
			Debug.logMessage("-------------------- Vine Linux Detected");
			return true;
		}
		return false;
	}
	
	/**
	 * Linux 배포판 중 Hancom(Haansoft)Linux 계열을 검사한다.
	 * 
	 * @return 현재 리눅스가 Hancom(Haansoft)Linux면 true를 리턴, 아니면 false를 리턴
	 * 
	 */
	public static boolean isHancomLinux() {
		if (isLinux() == false) {
			return false;
		}

		String distro = getDistroInfo();
		if (distro.indexOf("Hancom Linux") > -1) {
			Debug.logMessage("-------------------- Hancom Linux Detected");
			return true;
		} else if(distro.indexOf("Haansoft Linux") > -1){
			Debug.logMessage("-------------------- Haansoft Linux Detected");
			return true;
		}
		return false;
	}
	
	/**
	 * Linux 배포판 중 Booyo 계열을 검사한다.
	 * 
	 * @return linux가 booyoLinux면 true를 리턴, 아니면 false를 리턴
	 * 
	 */
	public static boolean isBooyoLinux() {
		
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Booyo Desktop Linux") > -1) {
			Debug.logMessage("-------------------- Booyo Desktop Linux Detected");
			return true;
		} 
		return false;
	}

	/**
	 * Linux 배포판 중 Linspire 계열을 검사한다.
	 * 
	 * @return linux가 Linspire 이면 true를 리턴, 아니면 false를 리턴
	 * 
	 */
	public static boolean isLinspire() {
		if (isLinux() == false) {
			return false;
		}
		String distro = getDistroInfo();
		if (distro.indexOf("Linspire") > -1) {
			Debug.logMessage("-------------------- Linspire Detected");
			return true;
		}
		return false;
	}

	/**
	 * 리눅스 계열의 배포판의 정보를 읽어 온다.
	 * 
	 * @return 배포판 정보
	 */
	public static String getDistroInfo() {
		
		// The first call reads the release files; later calls return the cached string even if the
		// files change.
		if(distroCached == true) {
			return distroInfo;
		} else {
			String fileSeperator = File.separator;
			StringBuffer distList = new StringBuffer();

			String etcDir = new StringBuffer().append(fileSeperator)
						.append("etc").append(fileSeperator).toString();
			
			String redHatPath = new String(new StringBuffer().append(etcDir)
					.append("redhat-release").toString());
			
			String vineLinuxPath = new String(new StringBuffer().append(etcDir)
					.append("vine-release").toString());
			
			String redFlagPath = new String(new StringBuffer().append(etcDir)
					.append("redflag-release").toString());
			
			String hancomPath = new String(new StringBuffer().append(etcDir)
					.append("Hancom-release").toString());
			
			String haansoftPath = new String(new StringBuffer().append(etcDir)
					.append("Haansoft-release").toString());
			
			String booyoPath = new String(new StringBuffer().append(etcDir)
					.append("booyo-release").toString());
			
			String linspirePath = new String(new StringBuffer().append(etcDir)
					.append("linspire-version").toString());
			
			// Each missing or unreadable file adds the text "null", so a system with only
			// /etc/redhat-release gives its first line followed by six "null". The is... checks
			// only search this string with indexOf.
			distList.append(readFirstLine2(redHatPath));
			distList.append(readFirstLine2(vineLinuxPath));
			distList.append(readFirstLine2(redFlagPath));
			distList.append(readFirstLine2(hancomPath));
			distList.append(readFirstLine2(haansoftPath));
			distList.append(readFirstLine2(booyoPath));
			distList.append(readFirstLine2(linspirePath));
			
			// The string is stored before the flag is set, so a true flag always has a value
			// behind it.
			distroInfo = distList.toString();
			distroCached = true;
			return distroInfo;
		}
	}

	/**
	 * 리눅스 배포판 정보가 담겨있는 파일의 첫번째 라인을 읽어온다.
	 * 
	 * @param pathStr
	 * @return 배포판의 첫번째 줄
	 */
	static String readFirstLine2(String pathStr) {
		// Returns null when the path is not a regular file, the file is empty, or reading fails.
		File distroFile = new File(pathStr);
		String distro = null;

		if (distroFile.isFile() == true) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(distroFile));
				distro = br.readLine();
				br.close();
			} catch (Exception e) {
				Debug.logMessage("readFirstLine() :: fail to read!");
			}
		}

		return distro;
	}

	/**
	 * 실행 중인 startkde 프로세스를 찾는다.
	 * 
	 * @return startkde 가 발견되지 않았으면 true, 발견되었으면 false 리턴
	 */
	public static boolean isKdeRunning() {

		File outofFile = null;

		// -1 means not yet probed, 1 means a startkde line was seen, and 0 means it was not. The
		// probe runs at most once per process.
		if (kdeState == -1) {
			// KDE가 한번도 결정되지 않았을때만 작동

			try {
				// The command goes through a script file run by sh because Runtime.exec does not
				// interpret the pipe itself.
				outofFile = File.createTempFile("tfo", ".tmp");
				PrintWriter pw = new PrintWriter(new FileWriter(outofFile));
				pw.println("ps aux | grep startkde");
				pw.flush();
				pw.close();

				final Process p = Runtime.getRuntime().exec(new StringBuffer().append("sh ").append(outofFile.getAbsolutePath()).toString());
				p.waitFor();

				InputStream in = p.getInputStream();
				// Only output already buffered after the process exits is read; no buffered output
				// ends as state 0.
				if (in != null && in.available() > 0) {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));

					String inputLine = null;
					while ((inputLine = br.readLine()) != null) {
						int index = inputLine.lastIndexOf("/usr/bin/startkde");
						// A match at column 0 does not count; the path must appear after other ps
						// columns.
						if (index > 0) {
							kdeState = 1;
							break;
						}
					}
				}

			} catch (IOException io) {
				if (Debug.debugEnabled) {
					io.printStackTrace();
				}
			} catch (InterruptedException e) {
				if (Debug.debugEnabled) {
					e.printStackTrace();
				}
			} finally {
				if (outofFile != null) {
					outofFile.delete();
				}
			}

			// IO and interrupt failures also end here and are cached as 0.
			if (kdeState == -1) {
				kdeState = 0;
			}
		}

		// True means startkde was not found.
		return kdeState == 0;

	}

	/**
	 * Java System Property
	 */
	public static boolean isJava13() {
		return javaIs13;
	}

	public static boolean isJava14() {
		return javaIs14;
	}

	public static boolean isJava14OrLater() {
		return javaAtLeast14;
	}

	public static boolean isJava141OrLater() {
		return javaAtLeast141;
	}

	public static boolean isJava142OrLater() {
		return javaAtLeast142;
	}

	public static boolean isJava15OrLater() {
		return javaAtLeast15;
	}

	public static boolean isSunJvm() {
		return sunVendor;
	}

	public static boolean isAppleJvm() {
		return appleVendor;
	}

	public static boolean isModernOsVersion() {
		return modernOsVersion;
	}
	
	public static final boolean isMacOsXName() {
		return macOsXName;
	}
	
	public static boolean isSunOs() {
		return sunOs;
	}

	public static boolean isInstallTypeTwo() {
		return getInstallType() == 2;
	}

	public static int getInstallType() {

		try {

			// Returns -1 when the property is absent or not an integer; "2" gives 2, "two" gives
			// -1.
			String key = System.getProperty("tfo.install.type");
			if (key == null) {
				return -1;
			}

			return new Integer(key);
		} catch (Exception e) {
			return -1;
		}
	}
	
}
