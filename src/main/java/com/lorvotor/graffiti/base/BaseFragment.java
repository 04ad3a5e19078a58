package com.lorvotor.graffiti.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the editors' item pages.
 */
public class BaseFragment extends Fragment {
}
