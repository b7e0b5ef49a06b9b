/*
 * Static helpers that sort and search lists of users, meter boxes and estates. Each comparator
 * orders by one String property using String.compareTo. Each filter returns a new list holding, in
 * input order, the items whose property contains the search text regardless of case.
 */
package com.syrovia.wddl.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 过滤器
 */

public interface IFilter {

    /**
     * 用户过滤器
     */
    class UserFilter {

        /**
         * 按照用户编号升序排序比较器
         */
        public static class UserNumberComparator implements Comparator<User> {
            @Override
            public int compare(User lhs, User rhs) {
                // Plain lexicographic comparison, so "10" sorts before "9"; both numbers must be
                // non-null.
                return lhs.getUserNumber().compareTo(rhs.getUserNumber());
            }
        }

        /**
         * 按照用户名称升序排序比较器
         */
        public static class UserNameComparator implements Comparator<User> {
            @Override
            public int compare(User lhs, User rhs) {
                // Case-sensitive, so uppercase letters sort before lowercase ones, e.g. "Zhang"
                // before "li"; names must be non-null.
                return lhs.getUserName().compareTo(rhs.getUserName());
            }
        }

        /**
         * 返回包含过滤名称的用户列表
         */
        public static List<User> filter(List<User> userList, String filterStr) {
            // An empty filterStr matches every user because contains("") is true. A user matching
            // on both name and number is added once, because of the else-if. Name, number and
            // filterStr must all be non-null.
            List<User> filterList = new ArrayList<>();
            for (User user : userList) {
                if (user.getUserName().toUpperCase().contains(filterStr.toUpperCase())) {
                    filterList.add(user);
                } else if (user.getUserNumber().toUpperCase().contains(filterStr.toUpperCase())) {
                    filterList.add(user);
                }
            }
            return filterList;
        }
    }

    /**
     * 表箱过滤器
     */
    class MeterBoxFilter {

        /**
         * 按照表箱编号升序排序比较器
         */
        public static class MeterBoxNumberComparator implements Comparator<MeterBox> {
            @Override
            public int compare(MeterBox lhs, MeterBox rhs) {
                // Same lexicographic rule as the user number comparator: "B10" sorts before "B9".
                return lhs.getMeterBoxNumber().compareTo(rhs.getMeterBoxNumber());
            }
        }

        /**
         * 按照表箱名称升序排序比较器
         */
        public static class MeterBoxNameComparator implements Comparator<MeterBox> {
            @Override
            public int compare(MeterBox lhs, MeterBox rhs) {
                return lhs.getMeterBoxName().compareTo(rhs.getMeterBoxName());
            }
        }

        /**
         * 返回包含过滤名称的表箱列表
         */
        public static List<MeterBox> filter(List<MeterBox> meterBoxList, String filterStr) {
            // Number is tested before name, with the same empty-text and non-null rules as
            // UserFilter.filter.
            List<MeterBox> filterList = new ArrayList<>();
            for (MeterBox meterBox : meterBoxList) {
                if (meterBox.getMeterBoxNumber().toUpperCase().contains(filterStr.toUpperCase())) {
                    filterList.add(meterBox);
                } else if (meterBox.getMeterBoxName().toUpperCase().contains(filterStr.toUpperCase())) {
                    filterList.add(meterBox);
                }
            }
            return filterList;
        }
    }

    /**
     * 楼盘过滤器
     */
    class CourtsFilter {

        /**
         * 按照楼盘名称升序排序比较器
         */
        public static class CourtsNameComparator implements Comparator<Courts> {
            @Override
            public int compare(Courts lhs, Courts rhs) {
                return lhs.getCourtsName().compareTo(rhs.getCourtsName());
            }
        }

        /**
         * 返回包含过滤名称的楼盘列表
         */
        public static List<Courts> filter(List<Courts> courtsList, String filterStr) {
            // Matches on courtsName only; the input list is left unchanged.
            List<Courts> filterList = new ArrayList<>();
            for (Courts courts : courtsList) {
                if (courts.getCourtsName().toUpperCase().contains(filterStr.toUpperCase())) {
                    filterList.add(courts);
                }
            }
            return filterList;
        }

    }
}
