/*
 * Builds each server endpoint address once, as a static Uri constant made by appending path
 * segments to BASE_URI. Nested classes group the endpoints by resource. Some constants extend a
 * sibling's URI instead of the base: Blogs.CommentParameters extends Blogs.URI, and Liked,
 * SingleProduct and SpecialOffer extend Products.Many.URI. The request handlers pass these
 * constants to NetworkHelper.request, which adds the query string or the form body. Each constant
 * is built in its class's static initializer, so within one class the declaration order decides
 * which fields are already set.
 */
package com.alreto.android.ict4aps.servies.sync.io;

import android.net.Uri;

/**
 * Addresses of the shop server's services.
 */
public class NetworkContract {

    /**
     * Every constant below derives from this one, directly or through a sibling, so changing the
     * scheme, host or root path here moves every request.
     */
    public static final Uri BASE_URI = Uri.parse("http://demo.shop.example:80/api/jsonws");

    public static class Blogs {
        /**
         * Static fields are initialized in declaration order, so URI must stay above
         * BLOG_COUNT_URI; reversed, buildUpon would be called on a field that is still null. The
         * result is the base path plus blogs/count.
         */
        public static final Uri URI = BASE_URI.buildUpon().appendPath("blogs").build();
        public static final Uri BLOG_COUNT_URI = URI.buildUpon().appendPath("count").build();

        public static class CommentParameters {
            /**
             * The class is named Blogs.URI explicitly because its own field is also called URI;
             * the result is base/blogs/comments, which is distinct from base/comments/add used by
             * Comments.Add.
             */
            public static final Uri URI = Blogs.URI.buildUpon().appendPath("comments").build();
        }
    }

    public static class Categories {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("categories").build();
        public static final Uri WITHOUT_CHILD_URI = URI.buildUpon().appendPath("without-child").build();
    }

    public static class Comments {
        public static class Add {
            /**
             * Each appendPath call encodes and adds one segment, so the two calls give
             * comments/add; a single appendPath("comments/add") would encode the slash into the
             * segment.
             */
            public static final Uri URI = BASE_URI.buildUpon().appendPath("comments").appendPath("add").build();
        }
    }

    public static class ContactUs {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("contact-us").build();
    }

    public static class Countries {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("countries").build();
    }

    public static class Regions {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("regions").build();
    }

    public static class Gcm {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("gcm").appendPath("register").build();
    }

    public static class Likes {
        public static class Add {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("likes").appendPath("add").build();
        }

        public static class Remove {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("likes").appendPath("remove").build();
        }
    }

    public static class Products {
        public static class Many {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("products").build();
        }

        public static class Liked {
            /**
             * Reading Many.URI first runs Many's static initializer, so this works regardless of
             * where the sibling classes sit in the file; the result is base/products/liked.
             */
            public static final Uri URI = Many.URI.buildUpon().appendPath("liked").build();
        }

        public static class SingleProduct {
            public static final Uri URI = Many.URI.buildUpon().appendPath("single").build();
        }

        public static class SpecialOffer {
            public static final Uri URI = Many.URI.buildUpon().appendPath("special-offers").build();
        }
    }

    public static class Search {
        public static final Uri URI = BASE_URI.buildUpon().appendPath("search").build();
    }

    public static class User {
        public static class SignIn {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("user").appendPath("sign-in").build();
        }

        public static class RefreshToken {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("user").appendPath("refresh-token").build();
        }

        public static class Get {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("user").appendPath("get").build();
        }

        public static class UpdateProfile {
            public static final Uri URI = BASE_URI.buildUpon().appendPath("user").appendPath("update-profile").build();
        }
    }
}
