/*
 * Serializable record of the fields describing one package flagged in a virus scan, such as its
 * score, type, summary, virus names, category and certificate list; three private fields are set
 * nowhere in this class and are read here just by toString.
 */
package junk.cleaner.junthree.antivirus.bean;

import java.io.Serializable;

public class VirusPackageBean implements Serializable {
    private long packageId;
    private String virusRedisKey;
    private long packageNameAppearNum;

    public String packageName;
    public int score;
    public int appType;
    public String summary;
    public String virusName;
    public String virusNameInCloud;
    public String category;
    public String certList;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are printed bare, so a null
        // string shows as 'null' and an empty one as ''.
        return "VirusPackageBean{" +
                "packageId=" + packageId +
                ", virusRedisKey='" + virusRedisKey + '\'' +
                ", packageNameAppearNum=" + packageNameAppearNum +
                ", packageName='" + packageName + '\'' +
                ", score=" + score +
                ", appType=" + appType +
                ", summary='" + summary + '\'' +
                ", virusName='" + virusName + '\'' +
                ", virusNameInCloud='" + virusNameInCloud + '\'' +
                ", category='" + category + '\'' +
                ", certList='" + certList + '\'' +
                '}';
    }
}
