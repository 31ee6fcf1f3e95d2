// Stand-in of the InMobi SDK's IMErrorCode: only the no-fill answer that every load gets here.
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
