/*
 * Builds point cards with random card numbers and passwords, one at a time or in batches, through
 * a lazily created single factory. Batch numbers join a random prefix, zero padding and the loop
 * index, so cards in one batch differ at least by their ending.
 */
package net.melbelia.iwm2.factorys;

import java.util.ArrayList;
import java.util.List;

import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.utils.AppUtil;

public class PointCardFactory {
    private PointCardFactory() {

    }

    private static PointCardFactory instance = null;

    public static PointCardFactory getInstance() {
	if (instance == null)
	    instance = new PointCardFactory();
	return instance;
    }

    /**
     * Card number and password are each random strings of the given lengths. Cash and pay are
     * passed through unchanged.
     */
    public PointCard creatCard(int cardNumLength, int passwordLength, int cash, int pay) {
	return new PointCard(AppUtil.getRandString(cardNumLength), AppUtil.getRandString(passwordLength), cash, pay);
    }

    public PointCard creatCard(int cardNumLength, int passwordLength, int cash, int pay, String countStr) {
	// The card number starts with countStr, and the random part fills the rest up to
	// cardNumLength, so "AB" with length 8 gives "AB" plus 6 random characters.
	return new PointCard(countStr + AppUtil.getRandString(cardNumLength - countStr.length()),
		AppUtil.getRandString(passwordLength), cash, pay);
    }

    /**
     * Each card number is a random half plus zero padding plus index i. The padding shrinks as i
     * gains digits, so for indexes 0 to 9999 the length stays at 2*(cardNumLength/2)+1. For
     * example, cardNumLength 10 and i 42 gives 5 random characters, "0000", then "42", which is 11
     * characters.
     */
    public List<PointCard> createCards(int cardNumLength, int passwordLength, int cash, int pay, int num) {
	List<PointCard> cards = new ArrayList<PointCard>();
	for (int i = 0; i < num; i++) {
	    String beginStr = AppUtil.getRandString(cardNumLength / 2);
	    String endStr = "";

	    if (i > 0 && i < 10) {
		for (int j = 0; j < cardNumLength / 2; j++) {
		    endStr += "0";
		}
	    } else if (i >= 10 && i < 100) {
		for (int j = 0; j < cardNumLength / 2 - 1; j++) {
		    endStr += "0";
		}
	    } else if (i >= 100 && i < 1000) {
		for (int j = 0; j < cardNumLength / 2 - 2; j++) {
		    endStr += "0";
		}
	    } else if (i >= 1000 && i < 10000) {
		for (int j = 0; j < cardNumLength / 2 - 3; j++) {
		    endStr += "0";
		}
	    } else {
		for (int j = 0; j < cardNumLength / 2; j++) {
		    endStr += "0";
		}
	    }
	    cards.add(new PointCard(beginStr + endStr + i, AppUtil.getRandString(passwordLength), cash, pay));
	}

	return cards;
    }

    public List<PointCard> createCards(int cardNumLength, int passwordLength, int cash, int pay, int num,
	    String counTxt) {
	List<PointCard> cards = new ArrayList<PointCard>();
	for (int i = 0; i < num; i++) {
	    // The upper-cased prefix plus the random characters make up half of cardNumLength, so
	    // prefix "ab" with length 10 gives "AB" plus 3 random characters before the padding.
	    String beginStr = counTxt.toUpperCase()
		    + AppUtil.getRandString(cardNumLength / 2 - counTxt.length());
	    String endStr = "";

	    if (i > 0 && i < 10) {
		for (int j = 0; j < cardNumLength / 2; j++) {
		    endStr += "0";
		}
	    } else if (i >= 10 && i < 100) {
		for (int j = 0; j < cardNumLength / 2 - 1; j++) {
		    endStr += "0";
		}
	    } else if (i >= 100 && i < 1000) {
		for (int j = 0; j < cardNumLength / 2 - 2; j++) {
		    endStr += "0";
		}
	    } else if (i >= 1000 && i < 10000) {
		for (int j = 0; j < cardNumLength / 2 - 3; j++) {
		    endStr += "0";
		}
	    } else {
		for (int j = 0; j < cardNumLength / 2; j++) {
		    endStr += "0";
		}
	    }
	    cards.add(new PointCard(beginStr + endStr + i, AppUtil.getRandString(passwordLength), cash, pay));
	}

	return cards;
    }
}
