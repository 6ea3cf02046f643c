/*
 * Rotation state for one ad position: num marks the current item and showCount counts its shows.
 */
package com.cyretro.sdk;

public class DuckAdsCacheInfo
{
    public int num;
    public int showCount;

    public DuckAdsCacheInfo()
    {
    }

    public void setNum(int num)
    {
        this.num = num;
    }
    public void setShowCount(int showCount) {this.showCount = showCount;}
    public void incrementShowCount() {
        showCount ++;
    }

    public void resetShowCount() { showCount = 0; }
    /**
     * A new record starts at count 1: updateFromItem resets it to 0, then the first show is
     * counted.
     */
    public DuckAdsCacheInfo(DuckAdsItem duckAdsItem)
    {
        updateFromItem(duckAdsItem);

        incrementShowCount();
    }

    public int getNum() {
        return num;
    }
    public int getShowCount() { return showCount; }

    public boolean isItemExhausted(DuckAdsPosItem duckAdsPosItem) {

        DuckAdsItem duckAdsItem = duckAdsPosItem.getDuckAdsItem(num);

        // Example: with ad weight 3, counts 1 and 2 keep the item current and count 3 exhausts it.
        return null == duckAdsItem || showCount >= duckAdsItem.getAdWeight();
    }

    public void updateFromItem(DuckAdsItem duckAdsItem) {
        num = duckAdsItem.getNum();
        resetShowCount();
    }
}
