// Stand-in for the Gensee video SDK (not served by any registry): a QAMsg that VOD listeners receive.
package com.gensee.entity;

/**
 * Empty here, with none of the fields or getters of the Gensee SDK's QAMsg.
 */
public class QAMsg {
}
