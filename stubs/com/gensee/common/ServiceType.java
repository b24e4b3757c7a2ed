// Stand-in for the Gensee video SDK (not served by any registry): the service types an InitParam names.
package com.gensee.common;

public enum ServiceType {
	ST_MEETING, ST_TRAINING
}
