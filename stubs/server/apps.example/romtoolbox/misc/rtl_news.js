{"id": "7", "cancelable": true, "title": "Root Toolbox news",
 "news": "<h3>New in this version</h3><p>The task manager lists services too.</p>",
 "pos_btn": "Read more", "neg_btn": "Close",
 "pos_btn_url": "https://apps.example/romtoolbox/news.html", "neg_btn_url": ""}
