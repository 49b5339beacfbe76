// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk.model;

/**
 * The number read from a bank card.
 */
public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
