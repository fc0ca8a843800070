{"themes": [
  {"package_name": "com.example.theme.dark", "name": "Dark Glass", "price": "Free", "icon": "", "developer": "Example Themes",
   "market_url": "market://details?id=com.example.theme.dark", "developer_url": "", "downloads": "1000",
   "developer_email": "", "rating": "4.5", "description": "A dark theme.", "screenshots": []},
  {"package_name": "com.example.theme.blue", "name": "Blue Steel", "price": "$0.99", "icon": "", "developer": "Other Dev",
   "market_url": "market://details?id=com.example.theme.blue", "developer_url": "", "downloads": "50",
   "developer_email": "", "rating": "3.0", "description": "A blue theme.", "screenshots": []}
]}
