/*
 * Models a nested region list as three levels of plain classes. A top-level AreasBean holds a
 * child list of ChildBean entries, and each ChildBean has its own child list of ChildBeans leaves.
 * The javadoc above the areas field shows one sample top-level node with its whole subtree, which
 * is the shape these classes mirror. No code here walks, sorts or checks the tree, so callers must
 * handle a null or empty child list at any level themselves.
 */
package com.ralvavio.beixue.model;

import java.util.List;

/**
 * The areas list is the only entry point into the tree. Nothing in this class fills it, so it
 * stays null until assigned, and an empty list means there are no regions at all.
 */
public class Areas {

    /**
     * linkageid : 6
     * name : 上海市
     * child : [{"linkageid":"15","name":"浦东新区","child":[{"linkageid":"15","name":"成都路"},{"linkageid":"16","name":"曹杨路"},{"linkageid":"17","name":"张江镇"},{"linkageid":"18","name":"川沙镇"},{"linkageid":"19","name":"高桥镇"},{"linkageid":"20","name":"陆家嘴"},{"linkageid":"21","name":"高行镇"},{"linkageid":"22","name":"唐镇"},{"linkageid":"23","name":"南码头路街道"},{"linkageid":"24","name":"花木街道"},{"linkageid":"25","name":"金杨新村街道"},{"linkageid":"26","name":"潍坊新村街道"},{"linkageid":"27","name":"周家渡街道"},{"linkageid":"28","name":"塘桥街道"},{"linkageid":"29","name":"洋泾街道"},{"linkageid":"30","name":"浦兴路街道"},{"linkageid":"31","name":"东明路街道"},{"linkageid":"32","name":"陆家嘴街道"},{"linkageid":"33","name":"北蔡镇"},{"linkageid":"34","name":"康桥镇"},{"linkageid":"35","name":"惠南镇"},{"linkageid":"36","name":"老港镇"},{"linkageid":"37","name":"老港旅游度假区"},{"linkageid":"38","name":"航头镇"},{"linkageid":"39","name":"孙桥现代农业园区"},{"linkageid":"40","name":"康桥工业区"},{"linkageid":"41","name":"三林镇"},{"linkageid":"42","name":"三林世博村街道"},{"linkageid":"43","name":"六里街道"},{"linkageid":"44","name":"洋泾镇"},{"linkageid":"45","name":"陆家嘴金融贸易区"},{"linkageid":"46","name":"金桥出口加工区"},{"linkageid":"47","name":"金桥经济技术开发区"},{"linkageid":"48","name":"竹园工业区"},{"linkageid":"49","name":"金杨街道"},{"linkageid":"50","name":"前卫村街道"},{"linkageid":"51","name":"浦兴街道"},{"linkageid":"52","name":"莲溪街道"},{"linkageid":"53","name":"花木街道"},{"linkageid":"54","name":"金桥镇"},{"linkageid":"55","name":"高东镇"},{"linkageid":"56","name":"张江高科技园区"},{"linkageid":"57","name":"高桥出口加工区"},{"linkageid":"58","name":"北蔡工业区"},{"linkageid":"59","name":"南汇工业区"},{"linkageid":"60","name":"浦东机场地区"},{"linkageid":"61","name":"西南亭"},{"linkageid":"62","name":"长岛乡"},{"linkageid":"63","name":"航头东"},{"linkageid":"64","name":"惠南东南"},{"linkageid":"65","name":"惠南东"},{"linkageid":"66","name":"惠南东北"},{"linkageid":"67","name":"惠南东"},{"linkageid":"68","name":"惠南西北"},{"linkageid":"69","name":"大团"},{"linkageid":"70","name":"王港"},{"linkageid":"71","name":"合庆镇"},{"linkageid":"72","name":"万祥镇"},{"linkageid":"73","name":"惠南镇"},{"linkageid":"74","name":"周浦镇"},{"linkageid":"75","name":"金桥镇"},{"linkageid":"76","name":"川沙镇"},{"linkageid":"77","name":"杨园镇"},{"linkageid":"78","name":"张江镇"},{"linkageid":"79","name":"上海阳浦桥开发有限公司"},{"linkageid":"80","name":"东海农场"},{"linkageid":"81","name":"长征农场"},{"linkageid":"82","name":"奉贤新寺"},{"linkageid":"83","name":"景山路"},{"linkageid":"84","name":"四团镇"},{"linkageid":"85","name":"南汇新城镇"}]},{"linkageid":"86","name":"虹口区","child":[{"linkageid":"7","name":"杨浦区"},{"linkageid":"8","name":"奉贤区"},{"linkageid":"10","name":"长宁区"},{"linkageid":"11","name":"南市区"},{"linkageid":"90","name":"北外滩街道"},{"linkageid":"91","name":"四川北路街道"},{"linkageid":"92","name":"凉城街道"},{"linkageid":"93","name":"嘉兴路街道"},{"linkageid":"94","name":"欧阳路(街道)"},{"linkageid":"95","name":"广中路街道"},{"linkageid":"96","name":"提篮桥街道"},{"linkageid":"97","name":"江湾镇街道"},{"linkageid":"98","name":"曲阳路街道"},{"linkageid":"99","name":"瑞金二路街道"},{"linkageid":"100","name":"五角场街道"},{"linkageid":"101","name":"大桥街道"},{"linkageid":"102","name":"长海路街道"},{"linkageid":"103","name":"控江路街道"},{"linkageid":"104","name":"新江湾城\t街道"},{"linkageid":"105","name":"场中路\t街道"},{"linkageid":"106","name":"平凉路街道"},{"linkageid":"107","name":"殷行街道"},{"linkageid":"108","name":"定海路街道"},{"linkageid":"109","name":"江浦路街道"},{"linkageid":"110","name":"延吉新村街道"},{"linkageid":"111","name":"高境镇"},{"linkageid":"112","name":"吴淞街道"},{"linkageid":"113","name":"覃塘路街道"},{"linkageid":"114","name":"大场镇"},{"linkageid":"115","name":"复兴岛街道"},{"linkageid":"116","name":"宁国路街道"},{"linkageid":"117","name":"新市北(街道)"},{"linkageid":"118","name":"东新路街道"},{"linkageid":"119","name":"双阳路街道"},{"linkageid":"120","name":"市总工会系统"},{"linkageid":"121","name":"公安局系统"},{"linkageid":"122","name":"新殷路街道"},{"linkageid":"123","name":"民防系统"},{"linkageid":"124","name":"水产公司"},{"linkageid":"125","name":"市委系统"},{"linkageid":"126","name":"商粮公司"},{"linkageid":"127","name":"公用局系统"},{"linkageid":"128","name":"海运局系统"}]},{"linkageid":"87","name":"浦东新区","child":[{"linkageid":"3","name":"金山区"},{"linkageid":"4","name":"松江区"},{"linkageid":"5","name":"青浦区"},{"linkageid":"7","name":"杨浦区"},{"linkageid":"8","name":"奉贤区"},{"linkageid":"9","name":"闵行区"},{"linkageid":"10","name":"长宁区"},{"linkageid":"11","name":"南市区"},{"linkageid":"12","name":"普陀区"},{"linkageid":"13","name":"嘉定区"},{"linkageid":"14","name":"浦东新区"},{"linkageid":"88","name":"黄浦区"},{"linkageid":"89","name":"静安区"}]},{"linkageid":"88","name":"黄浦区","child":[{"linkageid":"8","name":"奉贤区"},{"linkageid":"11","name":"南市区"},{"linkageid":"128","name":"海运局系统"},{"linkageid":"159","name":"南京东路街道"},{"linkageid":"160","name":"外滩街道"},{"linkageid":"161","name":"四川南路街道"},{"linkageid":"162","name":"半淞园街道"},{"linkageid":"163","name":"小东门街道"},{"linkageid":"164","name":"外马路地区"},{"linkageid":"165","name":"大境街道"},{"linkageid":"166","name":"老西门街道"},{"linkageid":"167","name":"打浦桥街道"},{"linkageid":"168","name":"瑞金二路街道"},{"linkageid":"169","name":"五里桥街道"},{"linkageid":"170","name":"淮海中路街道"},{"linkageid":"171","name":"瑞金南路街道"},{"linkageid":"172","name":"老西门\t街道"},{"linkageid":"173","name":"外马路\t街道"},{"linkageid":"174","name":"半凇园\t街道"},{"linkageid":"175","name":"四川中路\t街道"},{"linkageid":"176","name":"外滩街道"},{"linkageid":"177","name":"邮政局系统"},{"linkageid":"178","name":"南京东路街道"},{"linkageid":"180","name":"小东门"}]},{"linkageid":"89","name":"静安区","child":[{"linkageid":"142","name":"天目西路\t街道"},{"linkageid":"143","name":"北站街道"},{"linkageid":"144","name":"静安寺街道"},{"linkageid":"145","name":"石门二路街道"},{"linkageid":"146","name":"南京西路街道"},{"linkageid":"147","name":"曹家渡街道"},{"linkageid":"148","name":"江宁路街道"},{"linkageid":"149","name":"石库门\t街道"},{"linkageid":"150","name":"彭浦镇"},{"linkageid":"151","name":"大宁路街道"},{"linkageid":"152","name":"新中街道"},{"linkageid":"153","name":"市北新村街道"},{"linkageid":"154","name":"江宁街道"},{"linkageid":"155","name":"宝山路街道"},{"linkageid":"156","name":"闸北街道"},{"linkageid":"157","name":"彭浦新村街道"},{"linkageid":"158","name":"共和新路街道"}]},{"linkageid":"180","name":"小东门","child":[{"linkageid":"15","name":"浦东新区"},{"linkageid":"88","name":"黄浦区"},{"linkageid":"181","name":"第二军医大学"},{"linkageid":"6","name":"上海市"}]}]
     */

    public List<AreasBean> areas;

    /**
     * One top-level node. In the sample this is the node with linkageid 6, whose child array lists
     * its second-level nodes.
     */
    public static class AreasBean {
        /**
         * This is kept as a String even though every sample value is digits. Comparisons need
         * equals, and string order is not numeric order: "100" sorts before "15".
         */
        public String linkageid;
        public String name;
        /**
         * Holds the second-level nodes. In the sample the first one, linkageid 15, holds 71 leaves
         * numbered 15 through 85.
         */
        public List<ChildBean> child;

        /**
         * This is the middle level. Unlike the leaves it carries its own child list, which is the
         * only place third-level entries can be stored.
         */
        public static class ChildBean {
            public String linkageid;
            public String name;
            /**
             * In the sample an id can repeat under different parents; for example "7" sits under
             * both node 86 and node 87. An id alone therefore does not pick out a single node.
             */
            public List<ChildBeans> child;

            /**
             * This is the leaf level and has no child field, so the model stops at three levels.
             * Any deeper array in the source data has no field to land in.
             */
            public static class ChildBeans {
                /**
                 * In the sample, leaf ids reuse numbers from the upper levels, such as leaf "15"
                 * under the node that itself has linkageid 15.
                 */
                public String linkageid;
                public String name;
            }
        }
    }
}
