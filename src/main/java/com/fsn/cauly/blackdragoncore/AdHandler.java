/*
 * Dispatches integer message codes to the object held in a_3, with two untyped parameters that
 * each code casts as needed. Codes 9 and 4 act before the a_3 null check, so they still work after
 * code 3. Code 3 calls a_3.a() and then nulls a_3, after which other codes return null. Code 1
 * sets a_3.a_3 from a HashMap and a Context. Only code 2 returns a value.
 */
package com.fsn.cauly.blackdragoncore;

import android.content.Context;
import android.os.Handler;

import com.fsn.cauly.Y.aa;
import com.fsn.cauly.Y.ac;
import com.fsn.cauly.Y.ah;
import com.fsn.cauly.Y.as;
import com.fsn.cauly.Y.bd;
import com.fsn.cauly.Y.y;
import com.fsn.cauly.Y.z;
import com.fsn.cauly.blackdragoncore.utils.m;
import com.fsn.cauly.blackdragoncore.utils.o;
import com.fsn.cauly.blackdragoncore.utils.p;

import java.util.HashMap;

public class AdHandler {

	a a_3;

	public AdHandler() {
		a_3 = new a();
	}

	@SuppressWarnings("unchecked")
	public Object processMessage(int msg, Object param1, Object param2) {
		if (msg == 9) {
			as.a = true;
			return null;

		} else if (msg == 4) {
			// param1 indexes o.values(); a null or out-of-range value throws.
			m.a(o.values()[(Integer) param1]);
			return null;
		}

		if (a_3 == null)
			return null;

		switch (msg) {
		case 1: {
			a_3.a_3 = new ah();
			a_3.a_3.b = (Context) param2;
			a_3.a_3.a((HashMap) param1);
			// new Handler() binds to the calling thread's Looper, so code 1 needs a thread that
			// has one.
			a_3.n = new Handler();
			if (a_3.a_3 != null && a_3.a_3.b != null) {
				as.g(a_3.a_3.b);
			}
			break;
		}

		case 2: {
			return a_3.a(param1, param2);
		}

		case 3: {

			a_3.a();

			break;
		}

		case 8: {
			// param1 must be a non-null Boolean, since unboxing null throws.
			boolean isDebug = (Boolean) param1;
			a_3.a_3.t = isDebug;
			break;
		}

		case 6: {
			if (a_3.a_3 != null)
				a_3.a_3.a();
			a_3.b();
			return null;
		}

		case 5: {
			if (a_3.a_3 != null) {
				a_3.a_3.b();

				// Example: with as.e at 30000 and 12000 ms elapsed, wait is 18000 and a new bd is
				// built with it.
				long interval = System.currentTimeMillis()
						- a.f_2;
				if (interval > as.e) // Interval 초과 이면
					a_3.a(false);
				else { // Interval 이내이면
					int wait = (int) (as.e - interval);
					// Any earlier h_2 receives m() and is dropped, so only one is held at a time.
					if (a_3.h_2 != null) {
						a_3.h_2.m();
						a_3.h_2 = null;
					}

					a_3.h_2 = new bd(wait);
					a_3.h_2.a(a_3);
					a_3.h_2.a(6);
					a_3.h_2.l();
				}

				// Runs whether or not the interval had passed.
				a_3.a(false, false);
			}
			break;
		}

		// Codes 16 and 17 need a_3.b to be a y; any other type makes the cast throw.
		case 16: {
			((y) a_3.b).a(param1);
			break;
		}

		case 17: {
			((y) a_3.b).b(param1);
			break;
		}

		case 7: {
			// The flag is cleared before f(), so each setting of l_2 leads to a single call.
			if (a_3.l_2) {
				a_3.l_2 = false;
				((ac) a_3.b).f();
			}
			break;
		}

		case 15: {
			if (a_3.l_2) {
				a_3.l_2 = false;
				((z) a_3.b).f();
			}
			break;
		}

		case 11: {
			if (a_3.b != null
					&& a_3.b instanceof aa)
				((aa) a_3.b).g();
			break;
		}

		case 12:
		case 13:
		case 14: {

			// While a_3.a_3.o is null, the code is added to m_2, and only the first one (m_2
			// empty) calls a_3.a. That call gets false when more than as.e has passed since a.f_2
			// and p.a accepts the context, and true otherwise.
			if (a_3.a_3.o == null) {
				if (a_3.m_2.size() <= 0) {
					if (System.currentTimeMillis()
							- a.f_2 > as.e
							&& p.a(a_3.a_3.b)) {
						a_3.a(false);
					} else {
						a_3.a(true);
					}
				}

				// remember the request until it can be served
				if (!a_3.m_2.contains(msg)) {
					// Each code is kept once, however often it arrives.
					a_3.m_2.add(msg);
				}
			} else {
				// Otherwise the request is passed to a_3.a straight away.
				a_3.a(msg, true, false);
			}
			break;
		}
		}
		if (msg == 3)
			a_3 = null;

		return null;
	}
}
