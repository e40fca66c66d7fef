/*
 * Mutable holder filled one field at a time through setters that do no checks, so each field stays
 * null until its setter runs; certMd5 is the one value read back.
 */
package unnamed;

import java.util.Date;

/** What CertificateConverter reads from one signing certificate. */
public class CertificateInfo {
    /**
     * Keeps the caller's array reference as given.
     */
    private byte[] data;
    /**
     * certBase64Md5 and certMd5 are set separately, and nothing here derives one from the other.
     */
    private String certBase64Md5;
    private String certMd5;
    private Date startDate;
    private Date endDate;
    private String signAlgorithm;
    private String signAlgorithmOID;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCertBase64Md5(String certBase64Md5) {
        this.certBase64Md5 = certBase64Md5;
    }

    public void setCertMd5(String certMd5) {
        this.certMd5 = certMd5;
    }

    public String getCertMd5() {
        return certMd5;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setSignAlgorithmOID(String signAlgorithmOID) {
        this.signAlgorithmOID = signAlgorithmOID;
    }
}
