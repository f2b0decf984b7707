package com.jalnenor.common_repository;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int comment_error_1005 = 2131952016;

        public static final int comment_error_1020 = 2131952017;

        public static final int comment_error_4001 = 2131952018;

        public static final int comment_error_4004 = 2131952019;

        public static final int comment_error_4005 = 2131952020;

        public static final int comment_error_4006 = 2131952021;

        public static final int comment_error_4007 = 2131952022;

        public static final int comment_error_4009 = 2131952023;

        public static final int comment_error_4010 = 2131952024;

        public static final int comment_error_4011 = 2131952025;

        public static final int comment_error_4014 = 2131952026;

        public static final int comment_error_4015 = 2131952027;

        public static final int fence_name_already_exists = 2131952576;

        public static final int host_error_tips = 2131952835;

        public static final int uniform_prompt1 = 2131954671;

        public static final int uniform_prompt10 = 2131954672;

        public static final int uniform_prompt11 = 2131954673;

        public static final int uniform_prompt12 = 2131954674;

        public static final int uniform_prompt13 = 2131954675;

        public static final int uniform_prompt14 = 2131954676;

        public static final int uniform_prompt15 = 2131954677;

        public static final int uniform_prompt16 = 2131954678;

        public static final int uniform_prompt17 = 2131954679;

        public static final int uniform_prompt18 = 2131954680;

        public static final int uniform_prompt19 = 2131954681;

        public static final int uniform_prompt2 = 2131954682;

        public static final int uniform_prompt20 = 2131954683;

        public static final int uniform_prompt21 = 2131954684;

        public static final int uniform_prompt22 = 2131954685;

        public static final int uniform_prompt23 = 2131954686;

        public static final int uniform_prompt24 = 2131954687;

        public static final int uniform_prompt25 = 2131954688;

        public static final int uniform_prompt26 = 2131954689;

        public static final int uniform_prompt27 = 2131954690;

        public static final int uniform_prompt28 = 2131954691;

        public static final int uniform_prompt29 = 2131954692;

        public static final int uniform_prompt3 = 2131954693;

        public static final int uniform_prompt30 = 2131954694;

        public static final int uniform_prompt31 = 2131954695;

        public static final int uniform_prompt32 = 2131954696;

        public static final int uniform_prompt33 = 2131954697;

        public static final int uniform_prompt34 = 2131954698;

        public static final int uniform_prompt35 = 2131954699;

        public static final int uniform_prompt36 = 2131954700;

        public static final int uniform_prompt37 = 2131954701;

        public static final int uniform_prompt38 = 2131954702;

        public static final int uniform_prompt39 = 2131954703;

        public static final int uniform_prompt4 = 2131954704;

        public static final int uniform_prompt40 = 2131954705;

        public static final int uniform_prompt41 = 2131954706;

        public static final int uniform_prompt5 = 2131954707;

        public static final int uniform_prompt6 = 2131954708;

        public static final int uniform_prompt7 = 2131954709;

        public static final int uniform_prompt8 = 2131954710;

        public static final int uniform_prompt9 = 2131954711;
    }
}
