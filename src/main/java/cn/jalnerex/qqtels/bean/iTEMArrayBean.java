/*
 * Wraps a list of ITEMBean rows, each holding three String fields, with accessors that only read
 * or write them.
 */
package cn.jalnerex.qqtels.bean;

import java.util.List;

public class iTEMArrayBean {

    private List<ITEMBean> iTEM;

    /**
     * Bean introspection names this property ITEM, not iTEM, because the part after get starts
     * with two capitals and is left as is; a field-based mapper would instead see iTEM.
     */
    public List<ITEMBean> getITEM() {
        return iTEM;
    }

    public void setITEM(List<ITEMBean> iTEM) {
        this.iTEM = iTEM;
    }

    public static class ITEMBean {

        private String lIFNR;
        private String nAME1;
        private String zFLAG;

        public String getLIFNR() {
            return lIFNR;
        }

        public void setLIFNR(String lIFNR) {
            this.lIFNR = lIFNR;
        }

        public String getNAME1() {
            return nAME1;
        }

        public void setNAME1(String nAME1) {
            this.nAME1 = nAME1;
        }

        public String getZFLAG() {
            return zFLAG;
        }

        public void setZFLAG(String zFLAG) {
            this.zFLAG = zFLAG;
        }
    }
}
