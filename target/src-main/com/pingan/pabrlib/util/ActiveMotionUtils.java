package com.pingan.pabrlib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ActiveMotionUtils {

    public static List<Integer> generateMotions() {
        List<Integer> mList = new ArrayList<>();
        mList.add(1003);
        boolean randomResult = new Random().nextBoolean();
        if (randomResult) {
            mList.add(1002);
        } else {
            mList.add(1004);
        }
        Collections.shuffle(mList);
        return mList;
    }
}
